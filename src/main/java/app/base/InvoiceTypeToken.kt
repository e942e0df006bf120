package app.base

import app.model.InvoiceData
import com.google.gson.reflect.TypeToken

/**
 * Its type is the parse target type used in InvoiceCallBack.
 */
class InvoiceTypeToken : TypeToken<InvoiceData>()
