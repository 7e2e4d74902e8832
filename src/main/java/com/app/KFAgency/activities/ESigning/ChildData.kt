/*
 * Holds one selectable flag per item, unselected by default.
 */
package com.app.KFAgency.activities.ESigning

data class ChildData(var isSelected: Boolean= false)
