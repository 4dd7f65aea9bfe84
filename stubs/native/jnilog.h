/* Part of the native stand-ins: writes one line to the Android log (android.util.Log.i) through JNI. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void logLine(JNIEnv *env, const char *tag, const char *format, const char *first, const char *second) {
    size_t size = strlen(format) + strlen(first) + strlen(second) + 1;
    char *text = malloc(size);
    snprintf(text, size, format, first, second);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, tag), (*env)->NewStringUTF(env, text));
    free(text);
}
