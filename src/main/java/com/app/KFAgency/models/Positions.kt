/*
 * Declares no properties or methods, so instances hold no state.
 */
package com.app.KFAgency.models

class Positions {

}
