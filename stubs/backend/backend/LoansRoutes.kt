/*
 * Stand-in for the company backend's loan calculators (part calculators.loans): monthly repayment,
 * income-weighted average age, maximum loan tenure, maximum loan eligibility (TDSR), the rental
 * yield and HDB sales proceeds records, the GST rate, and the reports (generate-report writes a
 * small real PDF served under /files/, send-report "mails" it). Rules and rates are in
 * data/loans/rules.json.
 *
 * The published rules used here:
 *  - Monthly repayment: the standard amortised (annuity) payment M = L*r / (1 - (1+r)^-n), with
 *    L = price x loan%, r = annual rate / 12, n = tenure x 12 months.
 *  - Income-weighted average age (IWAA, MAS Notice 632 / banks' practice for joint borrowers):
 *    sum(age_i x income_i) / sum(income_i), rounded up to a whole year; a borrower's income is the
 *    fixed monthly income plus the variable income after the 30% haircut that MAS applies to
 *    variable income in the TDSR framework.
 *  - Maximum loan tenure (MAS, from 2013 and as revised 2024): at most 35 years for private
 *    residential and 30 years for HDB flats; a loan that runs beyond the borrowers' age 65 (by IWAA)
 *    gets a lower LTV limit, so the tenure that keeps the normal limit is min(cap, 65 - IWAA).
 *    Commercial/industrial loans follow the banks' usual 30-year cap with the same age limit.
 *  - Maximum loan eligibility: TDSR, total monthly debt obligations at most 55% of gross monthly
 *    income (MAS Notice 645); for HDB flats also MSR, the mortgage at most 30% of it (MAS Notice
 *    632). The loan is the present value of the allowed monthly payment over the tenure at the
 *    MAS medium-term stress rate (4% residential, 5% non-residential).
 */
package backend

import com.google.gson.JsonObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong

class LoansRoutes(private val backend: StandInBackend) : Routes {

    data class PropertyRule(val label: String, val tenure_cap: Int, val stress_rate_percent: Double, val msr: Boolean)
    data class Rules(
        val gst_percentage: String, val tdsr_limit_percent: Int, val msr_limit_percent: Int,
        val variable_income_haircut_percent: Int, val iwaa_rounding: String, val age_limit: Int,
        val property_types: Map<String, PropertyRule>
    )

    /** One stored calculation: what a report is made from. */
    data class Log(val id: Int, val owner: String, val calculator: String, val lines: List<Pair<String, String>>)

    private val rules: Rules = backend.read("loans/rules.json")
    private val logs = ConcurrentHashMap<Int, Log>()
    /** This part's log ids start high, so that generate-report and send-report know their own. */
    private val nextId = AtomicInteger(19000)

    override fun handle(call: Call): Boolean {
        if (call.user == null) return false
        when {
            call.method == "GET" && call.path == "api/get-gst-value" ->
                call.reply(mapOf("gst_percentage" to rules.gst_percentage))
            call.method != "POST" -> return false
            call.path == "api/calculator/calculate-monthly-mortgage-repayment" -> monthlyRepayment(call)
            call.path == "api/calculator/calculate-iwaa-new" -> iwaa(call)
            call.path == "api/calculator/calculate-max-loan-tenure-new" -> maxTenure(call)
            call.path == "api/calculator/calculate-max-loan-eligibility" -> maxEligibility(call)
            call.path == "api/calculator/save-rental-yield-data" -> rentalYield(call)
            call.path == "api/calculator/save-hdbsales-proceed" -> hdbSales(call)
            call.path == "api/calculator/generate-report" -> return report(call, send = false)
            call.path == "api/calculator/send-report" -> return report(call, send = true)
            else -> return false
        }
        return true
    }

    private fun JsonObject.num(name: String): Double =
        get(name)?.takeIf { !it.isJsonNull }?.asString?.replace("$", "")?.replace(",", "")?.replace("%", "")?.trim()
            ?.toDoubleOrNull() ?: 0.0

    private fun money(v: Double) = "$" + String.format("%,.0f", v)
    private fun plain(v: Double) = if (v == Math.floor(v)) v.toLong().toString() else v.toString()

    private fun store(call: Call, calculator: String, lines: List<Pair<String, String>>): Int {
        val id = nextId.incrementAndGet()
        logs[id] = Log(id, call.user!!.email, calculator, lines)
        return id
    }

    private fun monthlyRepayment(call: Call) {
        val b = call.body()
        val price = b.num("sale_price"); val loanPct = b.num("loan_percentage")
        val rate = b.num("interest_rate"); val tenure = b.num("tenure")
        if (price <= 0 || tenure <= 0 || loanPct <= 0) return call.reply(null, 422, false, "Price, tenure and loan are required")
        val loan = price * loanPct / 100
        val payment = annuity(loan, rate, tenure)
        val id = store(call, "Monthly Repayments", listOf("Property price" to money(price), "Loan (${plain(loanPct)}%)" to money(loan),
            "Interest rate" to "${plain(rate)}%", "Tenure" to "${plain(tenure)} years", "Monthly repayment" to money(payment) + "/mth"))
        call.reply(mapOf("disbursement" to loan.roundToLong(), "monthly_payment" to payment.roundToLong(),
            "sale_price" to plain(price), "tenure" to plain(tenure), "loan_percentage" to plain(loanPct),
            "interest_rate" to plain(rate), "log_id" to id))
    }

    /** M = L*r / (1 - (1+r)^-n); at 0% the loan is simply spread over the months. */
    fun annuity(loan: Double, annualRatePercent: Double, years: Double): Double {
        val r = annualRatePercent / 100 / 12
        val n = years * 12
        return if (r == 0.0) loan / n else loan * r / (1 - (1 + r).pow(-n))
    }

    /** The inverse: the loan that a monthly payment serves. */
    private fun presentValue(payment: Double, annualRatePercent: Double, years: Int): Double {
        val r = annualRatePercent / 100 / 12
        val n = years * 12.0
        return if (r == 0.0) payment * n else payment * (1 - (1 + r).pow(-n)) / r
    }

    data class Borrower(val age: Int, val fixed: Double, val variable: Double, val debts: Double) {
        fun income(haircut: Int) = fixed + variable * (100 - haircut) / 100
    }

    private fun borrowers(b: JsonObject): List<Borrower>? = b.getAsJsonArray("brrowers")?.map {
        val o = it.asJsonObject
        Borrower(o.num("age").toInt(), o.num("gross_monthly_income"), o.num("monthly_variable_income"),
            o.num("credit_card") + o.num("car_loans") + o.num("home_loans") + o.num("other_commitments"))
    }

    /** Null with the reason when the borrowers can't be weighed. */
    private fun checkBorrowers(list: List<Borrower>?): String? = when {
        list.isNullOrEmpty() -> "At least one borrower is required"
        list.size > 10 -> "At most 10 borrowers are allowed"
        list.any { it.age < 18 || it.age > 99 } -> "The age of each borrower must be between 18 and 99"
        list.any { it.fixed < 0 || it.variable < 0 } -> "Incomes can't be negative"
        list.sumOf { it.income(rules.variable_income_haircut_percent) } <= 0 -> "The borrowers' total income must be more than 0"
        else -> null
    }

    fun iwaaOf(list: List<Borrower>): Int {
        val h = rules.variable_income_haircut_percent
        val weighted = list.sumOf { it.age * it.income(h) } / list.sumOf { it.income(h) }
        return ceil(weighted - 1e-9).toInt()
    }

    private fun iwaa(call: Call) {
        val list = borrowers(call.body())
        checkBorrowers(list)?.let { return call.reply(mapOf("error" to mapOf("brrowers" to listOf(it))), 602, false, it) }
        val iwaa = iwaaOf(list!!)
        val id = store(call, "Income Weighted Average Age", borrowerLines(list) + ("Income weighted average age" to "$iwaa yrs"))
        call.reply(mapOf("iwaa" to iwaa, "log_id" to id))
    }

    private fun borrowerLines(list: List<Borrower>) = list.mapIndexed { i, b ->
        "Borrower ${i + 1}" to "age ${b.age}, fixed ${money(b.fixed)}, variable ${money(b.variable)}"
    }

    private fun maxTenure(call: Call) {
        val body = call.body()
        val type = rules.property_types[body.get("type_of_property")?.asString]
            ?: return call.reply(null, 422, false, "Unknown type of property")
        val list = borrowers(body)
        checkBorrowers(list)?.let { return call.reply(mapOf("error" to mapOf("brrowers" to listOf(it))), 602, false, it) }
        val iwaa = iwaaOf(list!!)
        val tenure = tenureFor(type, iwaa)
        val id = store(call, "Max Loan Tenure", listOf("Property type" to type.label) + borrowerLines(list) +
            listOf("Income weighted average age" to "$iwaa yrs", "MAS / bank loan tenure cap" to "${type.tenure_cap} yrs",
                "Max loan tenure" to "$tenure yrs"))
        call.reply(mapOf("iwaa" to iwaa, "mas_per_bank_loan_tenure_cap" to type.tenure_cap.toString(), "max_loan_tenure" to tenure, "log_id" to id))
    }

    fun tenureFor(type: PropertyRule, iwaa: Int) = max(0, min(type.tenure_cap, rules.age_limit - iwaa))

    private fun maxEligibility(call: Call) {
        val body = call.body()
        val type = rules.property_types[body.get("type_of_property")?.asString]
            ?: return call.reply(null, 422, false, "Unknown type of property")
        val list = borrowers(body)
        checkBorrowers(list)?.let { return call.reply(mapOf("error" to mapOf("brrowers" to listOf(it))), 602, false, it) }
        val iwaa = iwaaOf(list!!)
        val tenure = tenureFor(type, iwaa)
        val income = list.sumOf { it.income(rules.variable_income_haircut_percent) }
        val debts = list.sumOf { it.debts }
        var payment = income * rules.tdsr_limit_percent / 100 - debts
        if (type.msr) payment = min(payment, income * rules.msr_limit_percent / 100)
        val loan = if (payment <= 0 || tenure == 0) 0L else presentValue(payment, type.stress_rate_percent, tenure).roundToLong()
        val id = store(call, "Max Loan Eligibility (TDSR)", listOf("Property type" to type.label) + borrowerLines(list) +
            listOf("Monthly debt obligations" to money(debts), "Income weighted average age" to "$iwaa yrs",
                "Max loan tenure" to "$tenure yrs", "TDSR limit" to "${rules.tdsr_limit_percent}%", "Max loan eligibility" to money(loan.toDouble())))
        call.reply(mapOf("iwaa" to iwaa, "mas_per_bank_loan_tenure_cap" to type.tenure_cap.toString(), "max_loan_tenure" to tenure,
            "maxloanEligibility" to loan, "tdsr_limit" to rules.tdsr_limit_percent.toString(), "log_id" to id))
    }

    /** Gross: annual = monthly x 12, yield = annual / price x 100; nett takes the yearly costs off first. */
    private fun rentalYield(call: Call) {
        val b = call.body()
        val price = b.num("property_price"); val monthly = b.num("monthly_rental")
        if (price <= 0 || monthly <= 0) return call.reply(null, 422, false, "Property price and monthly rental are required")
        val annual = monthly * 12
        val echo = b.entrySet().associate { it.key to (if (it.value.isJsonNull) null else it.value.asString) }
        if (b.has("nett_rental_yield")) {
            val costs = listOf("property_tax", "mortgage_loan_interest", "fire_insurance", "maintanance_fee", "repairs",
                "agency_commission_pro_rated", "agency_commission_gst", "other_fees").sumOf { b.num(it) }
            val nettAnnual = annual - costs
            val nettYield = nettAnnual / price * 100
            val id = store(call, "Nett Rental Yield", listOf("Property price" to money(price), "Monthly rental" to money(monthly),
                "Yearly costs" to money(costs), "Annual nett rental" to money(nettAnnual), "Nett rental yield" to String.format("%.2f%%", nettYield)))
            call.reply(echo + mapOf("annual_nett_rental" to String.format("%.2f", nettAnnual),
                "nett_rental_yield" to String.format("%.2f", nettYield), "other_fees" to b.num("other_fees").roundToLong(), "log_id" to id))
        } else {
            val grossYield = annual / price * 100
            val id = store(call, "Gross Rental Yield", listOf("Property price" to money(price), "Monthly rental" to money(monthly),
                "Annual gross rental" to money(annual), "Gross rental yield" to String.format("%.2f%%", grossYield)))
            call.reply(echo + mapOf("annual_gross_rental" to String.format("%.2f", annual),
                "gross_rental_yield" to String.format("%.2f", grossYield), "log_id" to id))
        }
    }

    /**
     * The app computes the cash proceeds; the backend keeps the record, checking the figure:
     * resale price less loan, CPF refund, deposit, levies, upgrading cost, commission with GST,
     * legal fee, penalty and other fees.
     */
    private fun hdbSales(call: Call) {
        val b = call.body()
        val price = b.num("resale_price")
        if (price <= 0) return call.reply(null, 422, false, "Resale price is required")
        // as the screen computes the cash (HDBSalesProceedActivity): the commission's GST is not taken off
        val expected = price - b.num("hdb_loan") - b.num("bank_loan") - b.num("cpf_utilisied") - b.num("deposit_paid") -
            b.num("resale_levy") - b.num("upgrading_levy") - b.num("upgrading_cost") - b.num("agency_commission") -
            b.num("legal_fee") - b.num("loan_repayment") - b.num("other_fees")
        val echo = b.entrySet().associate { it.key to (if (it.value.isJsonNull) null else it.value.asString) }
        val id = store(call, "HDB Sales Proceeds", listOf("Resale price" to money(price),
            "Loan type" to (echo["loan_type"] ?: ""), "Estimated cash proceeds" to money(expected)))
        call.reply(echo + mapOf("estimated_cash_proceeds" to plain(Math.round(expected * 100) / 100.0), "log_id" to id))
    }

    /** Answers only for this part's records; another part's log id is left to its routes. */
    private fun report(call: Call, send: Boolean): Boolean {
        val id = call.body().get("log_id")?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull() ?: return false
        val log = logs[id] ?: return false
        if (!log.owner.equals(call.user!!.email, true)) {
            call.reply(null, 403, false, "This report belongs to another user")
            return true
        }
        val name = "loans-report-$id.pdf"
        val file = File(backend.dataDir, "files/$name")
        if (!file.isFile) {
            file.writeBytes(pdf(log.calculator, log.lines.map { "${it.first}: ${it.second}" }))
            file.deleteOnExit()
        }
        if (send) call.reply(null, message = "The ${log.calculator} report has been sent to ${call.user!!.email}")
        else call.reply(mapOf("log_id" to id, "pdf_file" to backend.url("files/$name")))
        return true
    }

    /** A one-page PDF 1.4 with the title and lines in Helvetica. */
    private fun pdf(title: String, lines: List<String>): ByteArray {
        fun esc(s: String) = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val text = StringBuilder("BT /F1 16 Tf 50 780 Td (${esc(title)}) Tj /F1 11 Tf")
        lines.forEach { text.append(" 0 -20 Td (${esc(it)}) Tj") }
        text.append(" ET")
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
