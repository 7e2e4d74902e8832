/*
 * Keeps the element type of ArrayList<MediaURLMediaIDBean> past erasure so Gson can deserialize
 * the list.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.MediaURLMediaIDBean
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class MediaUrlListType : TypeToken<ArrayList<MediaURLMediaIDBean>>()
