/*
 * Lets ViewModelProvider build LoginViewModel, wiring in a repository over a new LoginDataSource.
 * Requests for any other ViewModel class throw IllegalArgumentException.
 */
package com.dorrevik.englisharticle.ui.login.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrevik.englisharticle.ui.login.data.LoginDataSource
import com.dorrevik.englisharticle.ui.login.data.LoginRepository

/**
 * ViewModel provider factory to instantiate LoginViewModel.
 * Required given LoginViewModel has a non-empty constructor
 */
class LoginViewModelFactory : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because isAssignableFrom has confirmed that T accepts a
     * LoginViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(
                loginRepository = LoginRepository(
                    dataSource = LoginDataSource()
                )
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
