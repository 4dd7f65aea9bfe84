/* Stand-in for the native updater (libUpdater); there is no update server here.
   runUpdater logs what it is called with (tag "libUpdater"), reports progress through
   UpdaterActivity.forwardProgress and returns true, which lets the game start. */
#include "jnilog.h"

static void forwardProgress(JNIEnv *env, jobject activity, const char *message, jint progress) {
    jclass type = (*env)->GetObjectClass(env, activity);
    jmethodID method = (*env)->GetMethodID(env, type, "forwardProgress", "(Ljava/lang/String;I)V");
    (*env)->CallVoidMethod(env, activity, method, (*env)->NewStringUTF(env, message), progress);
}

JNIEXPORT jboolean JNICALL Java_online_belsazo_kop_1android_updater_UpdateDataTask_runUpdater(JNIEnv *env, jclass clazz, jobject activity, jstring url, jstring path, jstring categoryName, jint version) {
    const char *urlText = (*env)->GetStringUTFChars(env, url, NULL);
    const char *pathText = (*env)->GetStringUTFChars(env, path, NULL);
    const char *categoryText = (*env)->GetStringUTFChars(env, categoryName, NULL);

    logLine(env, "libUpdater", "runUpdater: %s %s", urlText, pathText);
    logLine(env, "libUpdater", "runUpdater: %s %d", categoryText, (int) version);
    forwardProgress(env, activity, "Checking the game data", 0);
    forwardProgress(env, activity, "The game data is up to date", 100);

    (*env)->ReleaseStringUTFChars(env, url, urlText);
    (*env)->ReleaseStringUTFChars(env, path, pathText);
    (*env)->ReleaseStringUTFChars(env, categoryName, categoryText);
    return JNI_TRUE;
}
