// Stand-in for Google Play services' sign-in provider (the sign-in service is not rebuilt here), named in the
// manifest for androidx.credentials. With no Google account on this device it answers NoCredentialException,
// unless a test's own call to answerWith hands it the credential or the error to answer with.
package androidx.credentials.playservices;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.ClearCredentialUnsupportedException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import java.util.concurrent.Executor;

public class CredentialProviderPlayServicesImpl implements CredentialProvider {
    private static Object answer;

    public CredentialProviderPlayServicesImpl(Context context) {
    }

    /** A Credential or a GetCredentialException to answer the next requests with; null for none. */
    public static void answerWith(Object credentialOrError) {
        answer = credentialOrError;
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        Object current = answer;
        executor.execute(() -> {
            if (current instanceof Credential)
                callback.onResult(new GetCredentialResponse((Credential) current));
            else if (current instanceof GetCredentialException)
                callback.onError((GetCredentialException) current);
            else
                callback.onError(new NoCredentialException("No Google account on this device"));
        });
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("Not supported")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onError(new ClearCredentialUnsupportedException("Not supported")));
    }
}
