package app.base

import app.model.OnlineHandOver
import o6.a_2

/**
 * Its e() value is the parse target type used in HandOverCallBack.
 */
class HandOverTypeToken : a_2<OnlineHandOver>()
