// Stand-in for the Tencent open SDK (com.tencent.tauth), which no registry serves: its error type.
package com.tencent.tauth;

/**
 * Has no fields, unlike the SDK's UiError, which carries errorCode, errorMessage and errorDetail.
 */
public class UiError {
}
