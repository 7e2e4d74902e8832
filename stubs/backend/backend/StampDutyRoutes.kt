/*
 * The calculators part's stamp-duty and payment endpoints: the calculator list, the lookups,
 * BSD/ABSD, SSD, commercial BSD, and the report (a small real PDF written under files/).
 *
 * Rules used (IRAS, as published):
 *  - BSD, residential (from 15 Feb 2023): 1% first $180k, 2% next $180k, 3% next $640k,
 *    4% next $500k, 5% next $1.5m, 6% above $3m. Non-residential (from 15 Feb 2023): 1% first
 *    $180k, 2% next $180k, 3% next $640k, 4% next $500k, 5% above $1.5m.
 *  - ABSD (from 27 Apr 2023), residential only, on the count of properties owned before this one:
 *    citizen 0% / 20% / 30%, permanent resident 5% / 30% / 35%, foreigner 60%, entity 65%
 *    (a developer's undertaking: 35% remittable + 5% = 40%). Married couples pay the rate of the
 *    buyer with the higher rate. Mixed property: ABSD on the residential component only.
 *  - SSD, residential bought from 4 Jul 2025: 16/12/8/4% if sold within 1/2/3/4 years;
 *    bought 11 Mar 2017 - 3 Jul 2025: 12/8/4% within 1/2/3 years. Industrial (bought from
 *    12 Jan 2013): 15/10/5% within 1/2/3 years.
 *  - Tenancy (lease) duty, as the IRAS stamp-duty service computes it (rates from 22 Feb 2014):
 *    none if the average annual rent (AAR) is $1,000 or less; otherwise 0.4% of the total rent
 *    for a lease of up to 4 years, or 0.4% of 4 x AAR for a longer one, rounded down to the
 *    dollar. A premium pays BSD (residential or non-residential tiers) as at the document date.
 *  - Progressive payments: the Normal Payment Scheme of the Housing Developers Rules (Third
 *    Schedule, Form D): 5% option, 15% on S&P (within 8 weeks), 10% foundation, 10% framework,
 *    5% partition walls, 5% roofing, 5% doors/windows/wiring/plumbing, 5% car park/roads/drains,
 *    25% TOP, 15% CSC. The buyer pays cash/CPF until (100 - loan%) of the price is paid; the bank
 *    disburses the rest. Monthly payment: an annuity on the loan disbursed so far at the given
 *    rate over the tenure. Months per stage are typical build times (S&P 2, foundation 6,
 *    framework 6, walls/roof/fittings/car park 3 each, TOP 6, CSC 12).
 *  - Loan-to-value (MAS Notice 632, from 16 Dec 2021), individual borrowers: 1st housing loan
 *    75% (min cash 5%), or 55% (min cash 10%) if the tenure is over 30 years or runs past age 65;
 *    2nd loan 45% / 25%, 3rd and more 35% / 15% (min cash 25%).
 *  - Sales proceeds: sale price less the deposit already received, commission, GST on it,
 *    legal fee, prepayment penalty, SSD, other costs, the outstanding loan and the CPF refund
 *    (principal plus accrued interest, CPF Act s 15(6)).
 */
package backend

import com.google.gson.JsonObject
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class StampDutyRoutes(private val backend: StandInBackend) : Routes {
    private val calculators: List<Map<String, Any?>> = backend.read("stampduty/calculators.json")
    private val profiles: List<Map<String, Any?>> = backend.read("stampduty/buyer_profiles.json")
    private val propertyTypes: List<Map<String, Any?>> = backend.read("stampduty/property_types.json")
    private val countries: List<Map<String, Any?>> = backend.read("stampduty/countries.json")

    /** What each calculation stored, by log id: its title and lines for the report. */
    private val logs = ConcurrentHashMap<Int, Pair<String, List<String>>>()
    private val nextLog = AtomicInteger(7001)

    /**
     * generate-report and send-report are shared with the loans part, each serving its own log
     * ids: the request body is kept so that a route after this one can still read it.
     */
    override fun handle(call: Call): Boolean {
        val bytes = call.ex.requestBody.readBytes()
        call.ex.setStreams(java.io.ByteArrayInputStream(bytes), null)
        return route(call).also { if (!it) call.ex.setStreams(java.io.ByteArrayInputStream(bytes), null) }
    }

    private fun route(call: Call): Boolean {
        if (call.method == "POST" && call.path == "tenancy/CalPropertyTenancy") {
            tenancy(call)
            return true
        }
        if (call.user == null) return false
        val p = call.path.removePrefix("api/")
        when {
            call.method == "POST" && p == "calculator/save-tenancy-data" -> saveTenancy(call)
            call.method == "POST" && p == "calculator/calculate-progressive-payments" -> progressive(call)
            call.method == "POST" && p == "calculator/calculate-sales-proceed" -> salesProceeds(call)
            call.method == "POST" && p == "calculator/get-ltv-limit-limit-percentage" -> ltvLimit(call)
            call.method == "POST" && p == "calculator/calculate-progressive-pro-ltv" -> ltvPro(call)
            call.method == "POST" && p == "calculator/save-progressive-payments" -> saveProgressive(call)
            call.method == "GET" && p == "calculator/get-calculator-list" -> call.reply(mapOf("calculators" to
                calculators.map { c -> c + ("calculators" to (c["calculators"] as List<*>).map { x ->
                    @Suppress("UNCHECKED_CAST") (x as Map<String, Any?>).let { it + ("image" to backend.url(it["image"] as String)) } }) }))
            call.method == "GET" && p == "location/countries" -> call.reply(mapOf("countries" to countries))
            call.method == "GET" && p == "calculator/get-buyer-profiles" ->
                call.reply(mapOf("buyer_profiles" to profiles.map { it - "kind" }))
            call.method == "GET" && p == "calculator/get-buyer-property-types" -> call.reply(mapOf("buyer_property_types" to propertyTypes))
            call.method == "POST" && p == "calculator/calculate-industrial-and-commercial-bsd" -> commBsd(call)
            call.method == "POST" && p == "calculator/calculate-ssd" -> ssd(call)
            call.method == "POST" && p == "calculator/calculate-bsd-and-absd" -> bsdAbsd(call)
            call.method == "POST" && p == "calculator/generate-report" -> return report(call)
            call.method == "POST" && p == "calculator/send-report" -> {
                val id = call.body().get("log_id")?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull()
                val log = id?.let { logs[it] } ?: return false
                call.reply(null, message = "${log.first} report sent to ${call.user!!.email}")
            }
            else -> return false
        }
        return true
    }

    private fun number(o: JsonObject, name: String): Double? =
        o.get(name)?.takeIf { !it.isJsonNull }?.asString?.replace(",", "")?.replace("$", "")?.trim()?.toDoubleOrNull()

    private fun log(title: String, lines: List<String>): Int = nextLog.getAndIncrement().also { logs[it] = title to lines }

    private fun tiers(price: Double, bands: List<Pair<Double, Double>>, top: Double): Double {
        var left = price
        var duty = 0.0
        for ((size, rate) in bands) {
            val part = minOf(left, size)
            duty += part * rate
            left -= part
            if (left <= 0) return duty
        }
        return duty + left * top
    }

    fun residentialBsd(price: Double) = tiers(price,
        listOf(180_000.0 to 0.01, 180_000.0 to 0.02, 640_000.0 to 0.03, 500_000.0 to 0.04, 1_500_000.0 to 0.05), 0.06)

    fun nonResidentialBsd(price: Double) = tiers(price,
        listOf(180_000.0 to 0.01, 180_000.0 to 0.02, 640_000.0 to 0.03, 500_000.0 to 0.04), 0.05)

    private fun commBsd(call: Call) {
        val price = number(call.body(), "purchased_price")
            ?.takeIf { it > 0 } ?: return call.reply(null, 422, false, "The purchased price must be a positive amount")
        val bsd = Math.round(nonResidentialBsd(price)).toDouble()
        call.reply(mapOf("purchased_price" to price, "bsd_amount" to bsd,
            "log_id" to log("BSD Commercial / Industrial", listOf("Purchase price: $price", "BSD: $bsd"))))
    }

    private fun ssd(call: Call) {
        val b = call.body()
        val type = b.get("property_type")?.asString.orEmpty()
        val f = DateTimeFormatter.ofPattern("d-M-yyyy")
        val bought = runCatching { LocalDate.parse(b.get("date_of_purchase").asString, f) }.getOrNull()
        val sold = runCatching { LocalDate.parse(b.get("date_of_sale").asString, f) }.getOrNull()
        val price = number(b, "selling_price")
        if (bought == null || sold == null || price == null || price <= 0 || !sold.isAfter(bought) || type !in listOf("Residential", "Industrial")) {
            return call.reply(null, 422, false, "Please give the property type, both dates (sale after purchase) and the selling price")
        }
        // whole years held: sold within 1 year means sold on or before the first anniversary
        var within = 1
        while (sold.isAfter(bought.plusYears(within.toLong()))) within++
        val rates = when {
            type == "Industrial" -> if (bought.isBefore(LocalDate.of(2013, 1, 12))) emptyList() else listOf(15, 10, 5)
            !bought.isBefore(LocalDate.of(2025, 7, 4)) -> listOf(16, 12, 8, 4)
            !bought.isBefore(LocalDate.of(2017, 3, 11)) -> listOf(12, 8, 4)
            else -> listOf(16, 12, 8, 4) // 14 Jan 2011 - 10 Mar 2017: 16/12/8/4% within 1-4 years
        }
        val rate = rates.getOrElse(within - 1) { 0 }
        val duty = Math.round(price * rate / 100).toDouble()
        call.reply(mapOf("property_type" to type, "date_of_purchase" to b.get("date_of_purchase").asString,
            "date_of_sale" to b.get("date_of_sale").asString, "selling_price" to b.get("selling_price").asString,
            "ssd" to duty, "percentage" to rate.toString(), "pdf_file" to "",
            "log_id" to log("Seller's Stamp Duty", listOf("$type, bought ${b.get("date_of_purchase").asString}, sold ${b.get("date_of_sale").asString}",
                "Selling price: $price", "SSD $rate%: $duty"))))
    }

    /**
     * The ABSD rate in % for one buyer: profile (1 SC, 2 SPR, 3 foreigner) and the count of
     * residential properties with this one (the app refuses 0; its fixed first buyer sends 1).
     */
    fun absdRate(profile: Int, owned: Int): Int = when (profiles.firstOrNull { (it["id"] as Double).toInt() == profile }?.get("kind")) {
        "SC" -> listOf(0, 20).getOrElse(owned - 1) { 30 }
        "SPR" -> listOf(5, 30).getOrElse(owned - 1) { 35 }
        else -> 60
    }

    private fun bsdAbsd(call: Call) {
        val b = call.body()
        val price = number(b, "purchased_price") ?: 0.0
        val typeId = b.get("buyer_property_type")?.asInt ?: 1
        val type = propertyTypes.firstOrNull { (it["id"] as Double).toInt() == typeId }?.get("title") as String?
            ?: return call.reply(null, 422, false, "Unknown property type")
        val buyerType = b.get("buyer_type")?.asString.orEmpty()
        val buyers = b.getAsJsonArray("buyer")?.map { it.asJsonObject }.orEmpty()
        val mixed = type == "Mixed"
        val resi = if (mixed) number(b, "residential_component") ?: 0.0 else if (type == "Residential") price else 0.0
        val nonResi = if (mixed) number(b, "nonresidential_component") ?: 0.0 else if (type == "Residential") 0.0 else price
        if (resi + nonResi <= 0) return call.reply(null, 422, false, "The purchase price must be a positive amount")
        if (buyerType != "Entity" && buyers.isEmpty()) return call.reply(null, 422, false, "At least one buyer is needed")
        val rate = when (buyerType) {
            "Entity" -> if (b.get("is_undertaking")?.asBoolean == true) 40 else 65
            else -> buyers.maxOf { absdRate(it.get("profile").asInt, it.get("owned_property").asInt) }
        }
        val bsd = Math.round(residentialBsd(resi) + nonResidentialBsd(nonResi)).toDouble()
        val absd = Math.round(resi * rate / 100).toDouble()
        fun name(list: List<Map<String, Any?>>, id: Int, key: String) =
            list.firstOrNull { (it["id"] as Double).toInt() == id }?.get(key) as String? ?: ""
        val buyerNames = buyers.map { mapOf("profile" to name(profiles, it.get("profile").asInt, "title"),
            "nationality" to name(countries, it.get("nationality").asInt, "country_name"),
            "owned_property" to it.get("owned_property").asInt.toString()) }
        val logId = log("BSD / ABSD", listOf("$buyerType buyer, $type", "Price: ${resi + nonResi}", "BSD: $bsd", "ABSD $rate%: $absd"))
        call.reply(mapOf("buyer_stamp_duty" to bsd, "additional_buyer_stamp_duty" to absd,
            "additional_buyer_percentage" to rate.toString(), "buyer_profile" to buyerType, "type_of_property" to type,
            "purchased_price" to Math.round(resi + nonResi), "residential_component" to resi, "nonresidential_component" to nonResi,
            "buyers" to buyerNames, "log_id" to logId, "pdf_file" to report(logId)))
    }

    /** BSD tiers as at a document date: before 20 Feb 2018 1/2/3%; to 14 Feb 2023 residential adds 4% above $1m. */
    private fun bsdAt(date: LocalDate, amount: Double, residential: Boolean): Double = when {
        !date.isBefore(LocalDate.of(2023, 2, 15)) -> if (residential) residentialBsd(amount) else nonResidentialBsd(amount)
        date.isBefore(LocalDate.of(2018, 2, 20)) -> tiers(amount, listOf(180_000.0 to 0.01, 180_000.0 to 0.02), 0.03)
        residential -> tiers(amount, listOf(180_000.0 to 0.01, 180_000.0 to 0.02, 640_000.0 to 0.03), 0.04)
        else -> tiers(amount, listOf(180_000.0 to 0.01, 180_000.0 to 0.02), 0.03)
    }

    /** The outside tenancy stamp-duty service: its own reply shape {returnCode, data, info}. */
    private fun tenancy(call: Call) {
        val b = call.body()
        val bad = { message: String -> sendTenancy(call, 20, null, message) }
        if (b.get("clientID")?.asString != TENANCY_CLIENT_ID) return bad("Invalid client ID")
        val terms = b.getAsJsonArray("terms")?.map { it.asJsonObject }.orEmpty()
        if (terms.isEmpty()) return bad("At least one term is required")
        val f = DateTimeFormatter.ISO_LOCAL_DATE
        var total = 0.0
        var first: LocalDate? = null
        var last: LocalDate? = null
        for (t in terms) {
            val start = runCatching { LocalDate.parse(t.get("startDate").asString, f) }.getOrNull()
            val end = runCatching { LocalDate.parse(t.get("endDate").asString, f) }.getOrNull()
            val rent = t.get("monthlyRent")?.asDouble ?: 0.0
            if (start == null || end == null || end.isBefore(start)) return bad("Invalid lease start or end date")
            if (rent < 0) return bad("Invalid monthly rent")
            val period = java.time.Period.between(start, end.plusDays(1))
            total += rent * (period.toTotalMonths() + period.days / end.plusDays(1).lengthOfMonth().toDouble())
            if (first == null || start.isBefore(first)) first = start
            if (last == null || end.isAfter(last)) last = end
        }
        val lease = java.time.Period.between(first!!, last!!.plusDays(1))
        val years = lease.toTotalMonths() / 12.0 + lease.days / 365.0
        val aar = if (years <= 1) total else total / years
        val dutiable = if (years <= 4) total else 4 * aar
        val leaseDuty = if (aar <= 1000) 0.0 else Math.floor(dutiable * 0.004)
        val docDate = runCatching { LocalDate.parse(b.get("documentDate").asString, f) }.getOrElse { LocalDate.now() }
        val premium = b.get("premium")?.asDouble ?: 0.0
        val nonResi = b.get("nonResiPremium")?.asDouble ?: 0.0
        val premiumDuty = Math.floor(bsdAt(docDate, premium, true) + bsdAt(docDate, nonResi, false)).toInt()
        sendTenancy(call, 10, mapOf("AAR" to aar, "dutiableAmount" to dutiable, "dutyOnPremium" to premiumDuty,
            "leaseDutyRate" to 0.4, "stampDuty" to leaseDuty + premiumDuty), "Success")
    }

    private fun sendTenancy(call: Call, code: Int, data: Any?, message: String) {
        val bytes = backend.gson.toJson(mapOf("returnCode" to code, "data" to data,
            "info" to mapOf("message" to message, "fieldInfoList" to emptyList<Any>()))).toByteArray()
        call.ex.responseHeaders.add("Content-Type", "application/json")
        call.ex.sendResponseHeaders(200, bytes.size.toLong())
        call.ex.responseBody.use { it.write(bytes) }
    }

    /** Stores a tenancy result the app computed through the service. */
    private fun saveTenancy(call: Call) {
        val b = call.body()
        val type = b.get("type_of_rent")?.asString
        val duty = b.get("stamp_duty")?.asDouble ?: return call.reply(null, 422, false, "The stamp duty is required")
        val lines = when (type) {
            "Fixed" -> listOf("Fixed rent ${b.get("rent_per_month")?.asString}/month, ${b.get("start_date")?.asString} to ${b.get("end_date")?.asString}")
            "Variable" -> b.getAsJsonArray("rent")?.map { r -> r.asJsonObject.let {
                "${it.get("rent_per_month").asString}/month, ${it.get("start_date").asString} to ${it.get("end_date").asString}" } }.orEmpty()
            else -> return call.reply(null, 422, false, "The type of rent must be Fixed or Variable")
        }
        val id = log("Tenancy Stamp Duty", lines + "Stamp duty: $duty")
        call.reply(mapOf("considered" to (b.get("considered")?.asBoolean ?: false), "log_id" to id,
            "start_date" to b.get("start_date")?.asString, "end_date" to b.get("end_date")?.asString,
            "rent_per_month" to b.get("rent_per_month")?.asString, "stamp_duty" to Math.round(duty), "type_of_rent" to type))
    }

    private val stages = listOf("Option to Purchase" to 5 to 0, "Sale & Purchase Agreement" to 15 to 2,
        "Completion of foundation" to 10 to 6, "Reinforced concrete framework" to 10 to 6, "Partition walls" to 5 to 3,
        "Roofing / ceiling" to 5 to 3, "Doors, windows, wiring, plumbing" to 5 to 3, "Car park, roads, drains" to 5 to 3,
        "Temporary Occupation Permit (TOP)" to 25 to 6, "Certificate of Statutory Completion (CSC)" to 15 to 12)

    fun monthly(loan: Double, ratePct: Double, years: Double): Double {
        val n = years * 12
        val r = ratePct / 100 / 12
        return if (loan <= 0 || n <= 0) 0.0 else if (r == 0.0) loan / n else loan * r / (1 - Math.pow(1 + r, -n))
    }

    private fun progressive(call: Call) {
        val b = call.body()
        val price = number(b, "sale_price") ?: 0.0
        val loanPct = number(b, "loan_percentage") ?: -1.0
        val rate = number(b, "interest_rate") ?: -1.0
        val tenure = number(b, "tenure") ?: 0.0
        if (price <= 0 || loanPct !in 0.0..75.0 || rate < 0 || tenure !in 1.0..35.0) {
            return call.reply(null, 422, false, "Please give a sale price, a loan of 0-75%, an interest rate and a tenure of 1-35 years")
        }
        val cashPct = 100 - loanPct
        var paid = 0.0
        var loanOut = 0.0
        val out = stages.mapIndexed { i, (stage, months) ->
            val (name, pct) = stage
            val cashPart = (minOf(paid + pct, cashPct) - minOf(paid, cashPct)).coerceAtLeast(0.0)
            val loanPart = pct - cashPart
            paid += pct
            loanOut += loanPart
            mapOf("id" to i + 1, "name" to name, "loan_disbursed_percentage" to fmt(loanOut),
                "disbursement_percentage" to pct.toDouble(), "disbursement_amount" to Math.round(price * loanPart / 100).toDouble(),
                "cash_per_cpf" to Math.round(price * cashPart / 100).toDouble(), "cash_per_percentage" to fmt(cashPart),
                "monthly_payment" to Math.round(monthly(price * loanOut / 100, rate, tenure)).toDouble(),
                "time_period_months" to months, "progress" to (loanPart > 0))
        }
        val id = log("Progressive Payments", listOf("Sale price: $price", "Loan ${fmt(loanPct)}% at ${fmt(rate)}% over ${tenure.toInt()} years") +
            out.map { "${it["name"]}: cash/CPF ${it["cash_per_cpf"]}, loan ${it["disbursement_amount"]}" })
        call.reply(mapOf("sale_price" to price, "tenure" to tenure.toInt(), "loan_percentage" to fmt(loanPct), "interest_rate" to fmt(rate),
            "option_to_purchase" to "5", "sale_and_purchase" to "15", "balance_payment_amount" to price * 0.8,
            "cash_per_cpf" to Math.round(price * cashPct / 100).toDouble(), "progressive_payment_stages" to out, "log_id" to id))
    }

    /** The LTV limit and minimum cash in % for a loan count (1, 2, 3+) and whether the tenure/age cap is passed. */
    fun ltv(loanCount: Int, overCap: Boolean): Pair<Int, Int> = when {
        loanCount <= 1 -> if (overCap) 55 to 10 else 75 to 5
        loanCount == 2 -> (if (overCap) 25 else 45) to 25
        else -> (if (overCap) 15 else 35) to 25
    }

    private fun ltvLimit(call: Call) {
        val b = call.body()
        val count = b.get("loan_count")?.asInt ?: return call.reply(null, 422, false, "The loan count is required")
        if (count < 1) return call.reply(null, 422, false, "The loan count must be 1 or more")
        val tenure = number(b, "tenure") ?: 0.0
        call.reply(mapOf("ltv_limit_percentage" to ltv(count, tenure > 30).first.toString()))
    }

    private fun ltvPro(call: Call) {
        val b = call.body()
        val count = b.get("loan_count")?.asInt ?: 0
        val price = number(b, "sale_price") ?: 0.0
        val tenure = number(b, "tenure") ?: 0.0
        val age = b.get("applicant_age")?.asInt ?: 0
        if (count < 1 || price <= 0) return call.reply(null, 422, false, "Please give the loan count and the sale price")
        val (limit, cash) = ltv(count, tenure > 30 || age + tenure > 65)
        val cpf = 100 - limit - cash
        call.reply(mapOf("ltv_limit_percentage" to limit.toString(), "ltv_limit_amount" to price * limit / 100,
            "cash_component_percentage" to cash.toString(), "cash_component_amount" to price * cash / 100,
            "cash_per_cpf_percentage" to cpf.toString(), "cash_per_cpf_amount" to price * cpf / 100))
    }

    private fun saveProgressive(call: Call) {
        val b = call.body()
        val price = number(b, "sale_price") ?: return call.reply(null, 422, false, "The sale price is required")
        val keys = listOf("loan", "option_to_purchase", "sale_and_purchase", "bsd", "absd", "total_initial")
        val id = log("Progressive Payments Pro", listOf("Sale price: $price", "Buyer: ${b.get("buyer_profile")?.asString}") +
            keys.map { "${it.replace('_', ' ')}: ${b.get(it)?.takeIf { v -> !v.isJsonNull }?.asString}" } +
            b.getAsJsonArray("progressive_payment_stages")?.map { it.asJsonObject.let { st ->
                "${st.get("name")?.asString}: ${st.get("disbursement_amount")?.asString}" } }.orEmpty())
        call.reply(mapOf("log_id" to id))
    }

    private fun fmt(d: Double) = if (d == Math.floor(d)) d.toLong().toString() else d.toString()

    private val proceedFields = listOf("agency_commission_amount", "agency_commission_amount_percentage", "cpf_utilised_and_accrued_interest",
        "deposit_paid_by_buyer", "deposit_paid_by_buyer_percentage", "gst_amount", "gst_percentage", "legal_fee", "loan_prepayment_penalty",
        "loan_prepayment_penalty_percentage", "others", "outstanding_bank_loan", "sale_price", "seller_stamp_duty")

    private fun salesProceeds(call: Call) {
        val b = call.body()
        val v = proceedFields.associateWith { f -> b.get(f)?.takeIf { !it.isJsonNull }?.asString?.replace(",", "")?.replace("$", "")?.replace("%", "")?.trim().orEmpty().ifEmpty { "0" } }
        val n = v.mapValues { it.value.toDoubleOrNull() ?: return call.reply(null, 422, false, "${it.key.replace('_', ' ')} must be a number") }
        if (n.getValue("sale_price") <= 0) return call.reply(null, 422, false, "The sale price must be a positive amount")
        val costs = listOf("deposit_paid_by_buyer", "agency_commission_amount", "gst_amount", "legal_fee", "loan_prepayment_penalty",
            "seller_stamp_duty", "others", "outstanding_bank_loan", "cpf_utilised_and_accrued_interest").sumOf { n.getValue(it) }
        val net = n.getValue("sale_price") - costs
        val id = log("Sales Proceeds", v.map { "${it.key.replace('_', ' ')}: ${it.value}" } + "Net cash proceeds: $net")
        call.reply(v + mapOf("inclusive_gst" to (b.get("inclusive_gst")?.asBoolean ?: false), "resale_price" to net, "log_id" to id))
    }

    /** Writes the log's report as a one-page PDF under files/ and returns its URL. */
    private fun report(id: Int): String {
        val (title, lines) = logs.getValue(id)
        val text = (listOf(title) + lines).mapIndexed { i, l ->
            "BT /F1 12 Tf 50 ${780 - i * 18} Td (${l.replace("\\", "").replace("(", "[").replace(")", "]")}) Tj ET" }.joinToString("\n")
        val objs = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        val name = "calculator-report-$id.pdf"
        File(backend.dataDir, "files/$name").apply { writeText(out.toString()); deleteOnExit() }
        return backend.url("files/$name")
    }

    private fun report(call: Call): Boolean {
        val id = call.body().get("log_id")?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull()
        if (id == null || !logs.containsKey(id)) return false
        call.reply(mapOf("log_id" to id, "pdf_file" to report(id)))
        return true
    }

    companion object {
        /** The client id the app is given for the tenancy service (res/values/settings.xml). */
        const val TENANCY_CLIENT_ID = "kfagency-local-client"
    }
}
