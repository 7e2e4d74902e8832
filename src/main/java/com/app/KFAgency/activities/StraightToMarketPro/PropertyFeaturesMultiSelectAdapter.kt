/*
 * Declares an empty adapter class with no members or supertype.
 */
package com.app.KFAgency.activities.StraightToMarketPro

class PropertyFeaturesMultiSelectAdapter
