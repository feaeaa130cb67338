/*
 * Drives a login form. loginDataChanged validates the inputs and publishes a LoginFormState, while
 * login queries the repository and publishes a LoginResult that carries either a display name or a
 * string resource id for the error. Each state is held in a private MutableLiveData and exposed as
 * read-only LiveData. Both methods assign with value, so they must run on the main thread.
 */
package com.dorrevik.englisharticle.ui.login.ui.login

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrevik.englisharticle.R
import com.dorrevik.englisharticle.ui.login.data.LoginRepository
import com.dorrevik.englisharticle.ui.login.data.Result
import com.dorrevik.englisharticle.ui.login.data.model.LoggedInUser

class LoginViewModel(private val loginRepository: LoginRepository) : ViewModel() {

    private val _loginForm = MutableLiveData<LoginFormState>()
    val loginFormState: LiveData<LoginFormState> = _loginForm

    private val _loginResult = MutableLiveData<LoginResult>()
    val loginResult: LiveData<LoginResult> = _loginResult

    /**
     * The repository call runs on the caller's thread, and any result other than Result.Success is
     * reported as login_failed.
     */
    fun login(username: String, password: String) {
        val result = loginRepository.login(username, password)

        if (result is Result.Success) {
            _loginResult.value =
                LoginResult(success = LoggedInUserView(displayName = result.data.displayName))
        } else {
            _loginResult.value = LoginResult(error = R.string.login_failed)
        }
    }

    /**
     * Only the first failing check is reported. For example, "bob" with "12345" gives
     * passwordError, because the username passes and the password is too short.
     */
    fun loginDataChanged(username: String, password: String) {
        if (!isUserNameValid(username)) {
            _loginForm.value = LoginFormState(usernameError = R.string.invalid_username)
        } else if (!isPasswordValid(password)) {
            _loginForm.value = LoginFormState(passwordError = R.string.invalid_password)
        } else {
            _loginForm.value = LoginFormState(isDataValid = true)
        }
    }

    // Username validation check
    private fun isUserNameValid(username: String): Boolean {
        return when {
            // A name that contains '@' must match the full email pattern. For example, "a@b"
            // fails, while "bob" only needs to be non-blank.
            username.contains('@') -> {
                Patterns.EMAIL_ADDRESS.matcher(username).matches()
            }
            username.isNotBlank() -> true

            else -> false
        }
    }

    // Password validation check
    private fun isPasswordValid(password: String): Boolean {
        // The password needs more than five characters, so "123456" passes and "12345" fails.
        return password.length > 5
    }
}
