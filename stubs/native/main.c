/* Stand-in for the native game engine (libmain); the engine is not rebuilt here.
   Its native main and GameActivity.setLoginResult write what they receive to the Android log, tag "libmain". */
#include "jnilog.h"

JNIEXPORT jint JNICALL Java_org_libsdl_app_SDLActivity_nativeMain(JNIEnv *env, jclass clazz, jobjectArray arguments) {
    jsize count = (*env)->GetArrayLength(env, arguments);
    for (jsize i = 0; i < count; i++) {
        jstring argument = (*env)->GetObjectArrayElement(env, arguments, i);
        const char *text = (*env)->GetStringUTFChars(env, argument, NULL);
        logLine(env, "libmain", "main: %s", text);
        (*env)->ReleaseStringUTFChars(env, argument, text);
    }
    return 0;
}

JNIEXPORT void JNICALL Java_online_belsazo_kop_1android_game_GameActivity_setLoginResult(JNIEnv *env, jclass clazz, jboolean success, jstring message) {
    const char *text = message == NULL ? NULL : (*env)->GetStringUTFChars(env, message, NULL);
    logLine(env, "libmain", "setLoginResult: %s %s", success ? "true" : "false", text == NULL ? "null" : text);
    if (text != NULL)
        (*env)->ReleaseStringUTFChars(env, message, text);
}
