/*
 * Declares no methods, so implementing it only marks a type.
 */
package com.amazon.cloverleaf.view;

public interface ISelectionHandler {
}
