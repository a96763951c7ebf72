#include <jni.h>

/*
 * The app's fixed keys and its API address. The three functions are instance methods of Kotlin
 * objects (net.AppConfig, presenter.MainPresenter), so they take the object as jobject.
 */

JNIEXPORT jstring JNICALL
Java_com_quavizo_lehihi_union_net_AppConfig_getSignKey(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "qvz-union-sign-7f3a91c2");
}

/* DES uses the first 8 bytes of this key; it is exactly 8 bytes long. */
JNIEXPORT jstring JNICALL
Java_com_quavizo_lehihi_union_net_AppConfig_getDesKey(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "qvZ8u#n1");
}

/* The API URL is a setting: the Java system property union.api.url (empty when unset). */
JNIEXPORT jstring JNICALL
Java_com_quavizo_lehihi_union_presenter_MainPresenter_getUrl(JNIEnv *env, jobject thiz) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "union.api.url");
    jstring fallback = (*env)->NewStringUTF(env, "");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key, fallback);
}
