/*
 * Holds one customer EMI record as immutable values with no logic of its own; being a data class,
 * it gets equality, hashing, copy and toString from every constructor field.
 */
package com.jaltania.prostar.data

/**
 * Every field except customer_emi_duration is non-null, so each must be given a value when the
 * record is built. Amounts, rates and dates are kept as String, and the four Any fields accept any
 * non-null type, so callers must convert or cast them before doing arithmetic or comparisons.
 */
data class CustomerEmiDetail(
    val created_at: String,
    val created_by: Any,
    val customer_adhaar_back: String,
    val customer_adhaar_front: String,
    val customer_adhaar_no: String,
    val customer_bank_passbook_image: String,
    val customer_emi_amount: String,
    val customer_emi_due_date: String,
    val customer_emi_duration: Int?,
    val otherCharges: String,
    val customer_finance_bank: String,
    val customer_finance_type: String,
    val customer_mobile_down_payment: String,
    val customer_mobile_interest_rate: String,
    val customer_mobile_model: String,
    val customer_mobile_rest_amount: String,
    val customer_mobile_total_amount: String,
    val customer_pan_back: Any,
    val customer_pan_front: Any,
    val customer_pan_no: String,
    val customer_pincode: String,
    val customer_selfi: String,
    val customer_total_emi_amount: String,
    val customeremiId: Int,
    val deviceId: Int,
    val status: String,
    val Customer_Name: String,
    val updated_at: String,
    val brand: String,
    val updated_by: Any
)
