/*
 * Declares an empty class that compares only by identity.
 */
package com.app.KFAgency.models

class STMProUpdateStatusResponse
