/*
 * Wraps a ServerResponse; as a plain class it compares by reference.
 */
package com.app.KFAgency.models

class SendmailResponse (
    val serverResponse: ServerResponse
)
