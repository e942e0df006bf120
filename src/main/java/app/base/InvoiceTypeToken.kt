package app.base

import app.model.InvoiceData
import o6.a_2

/**
 * Its e() value is the parse target type used in InvoiceCallBack.
 */
class InvoiceTypeToken : a_2<InvoiceData>()
