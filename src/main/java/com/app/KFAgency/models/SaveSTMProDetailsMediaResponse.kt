/*
 * Declares a class with no properties, so instances compare by identity.
 */
package com.app.KFAgency.models

class SaveSTMProDetailsMediaResponse (
)
