/*
 * View contract for resetting a password; resetPassword takes no data.
 */
package com.prilavo.manyi.view

interface IResetPasswordView:BaseView {
   fun resetPassword()
}
