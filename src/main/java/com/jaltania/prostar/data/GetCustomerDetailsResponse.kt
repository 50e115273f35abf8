/*
 * Gson fills this from the getCustomerDetails reply. The receiver reads the EMI list from
 * data.emi.
 */
package com.jaltania.prostar.data

data class GetCustomerDetailsResponse(
    val code: Int,
    val data: Data,
    val message: String,
    val status: Boolean
)
