/*
 * Runs Google Sign-In from a host Activity and reports either the account's ID token or a failure
 * message through the implementer's callbacks. googleSignIn launches the sign-in screen for a
 * result, and the host must pass its activity results to googleSignedInActivityResult. That method
 * reads the account and calls googleLoginSuccess or googleLoginFail.
 */
package com.rendalia.flashocr.google.tool

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

interface AuthTool {
    val activity: Activity
    val clientId: String
    fun googleLoginSuccess(idToken: String)
    fun googleLoginFail(msg: String)

    fun googleSignIn() {
        // Clears any previously signed-in account before the sign-in screen is shown.
        googleSignOut()
        val signInIntent = googleSignInClient.signInIntent
        activity.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    fun googleSignOut() {
        googleSignInClient.signOut()
    }

    fun googleSignedInActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, so a host can forward every result here.
        when (requestCode) {
            RC_SIGN_IN -> {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleGoogleLogin(task)
            }
        }
    }

    private val googleSignInClient: GoogleSignInClient
        /**
         * Built anew on every access, so sign-in and sign-out each get a client with the same
         * options.
         */
        private get() = GoogleSignIn.getClient(
            activity,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN) // 获取 idToken 必须要确定 client id
                .requestIdToken(clientId)
                .requestEmail()
                .build()
        )

    private fun handleGoogleLogin(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException for a failed task, which the catch below reports
            // through googleLoginFail.
            val account = completedTask.getResult(ApiException::class.java)!!
            account.idToken?.let { googleLoginSuccess(it) } ?: googleLoginFail("idToken is null")
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "Google sign in failed", e)
            googleLoginFail(e.toString())
        }
    }

    companion object {
        const val RC_SIGN_IN = 10001
        private const val TAG = "GoogleAuth"
    }
}
