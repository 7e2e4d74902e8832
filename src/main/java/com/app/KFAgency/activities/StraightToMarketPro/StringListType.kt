/*
 * Lets Gson read JSON into ArrayList<String> by capturing the generic type.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class StringListType : TypeToken<ArrayList<String>>()
