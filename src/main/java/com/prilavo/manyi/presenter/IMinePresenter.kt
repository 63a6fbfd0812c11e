/*
 * Declares no methods, so implementing it places no requirements on a class.
 */
package com.prilavo.manyi.presenter

interface IMinePresenter {
}
