/*
 * One EMI instalment. The receiver matches it by emipaymentlogId and locks unless the status is
 * "paid", in any case.
 */
package com.jaltania.prostar.data

data class EMIData(
    val emipaymentlogId: Long,
    val customer_payment_status: String,
    val created_at: String,
    val customer_emi_amount: String,
    val customer_emi_due_date: String
)
