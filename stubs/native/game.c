/*
 * Stand-in for the game's C++ side (the game itself is not rebuilt): the two native callbacks
 * that the Java helpers call. Each logs what it got through android.util.Log with tag "game".
 */
#include <jni.h>

static void log_game(JNIEnv *env, const char *msg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	if (log == NULL) return; /* exception pending */
	jmethodID mid = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	if (mid == NULL) return;
	jstring tag = (*env)->NewStringUTF(env, "game");
	jstring text = (*env)->NewStringUTF(env, msg);
	(*env)->CallStaticIntMethod(env, log, mid, tag, text);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, text);
	(*env)->DeleteLocalRef(env, log);
}

JNIEXPORT void JNICALL Java_jp_co_velsavex_GameUtils_Rewards_HintHelper_hintNormCompleted(JNIEnv *env, jclass cls, jboolean add) {
	(void) cls;
	log_game(env, add ? "hintNormCompleted true" : "hintNormCompleted false");
}

JNIEXPORT void JNICALL Java_jp_co_velsavex_GameUtils_Rewards_TwitterRewardHelper_tweetCompleted(JNIEnv *env, jclass cls, jboolean result) {
	(void) cls;
	log_game(env, result ? "tweetCompleted true" : "tweetCompleted false");
}
