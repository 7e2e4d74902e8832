package com.app.KFAgency.util.Constant

import com.app.KFAgency.models.CakculateBsdAndAbsdPro.CalculateBsdAndAbsdPro
import com.app.KFAgency.models.CalculateHousingLoans.CalculateHousingLoanResp

/**
 * Hands the progressive payment calculator's responses to its details screen, which reads them
 * instead of intent extras. Both are lateinit: reading one before the calculator stored it throws.
 */
object AppConstantForNextScreen {
    lateinit var calculatebsdandabsdResp: CalculateBsdAndAbsdPro
    lateinit var calculateHousingLoanResp: CalculateHousingLoanResp
}
