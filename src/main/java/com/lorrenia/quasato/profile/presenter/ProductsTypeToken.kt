/*
 * Declares the Gson TypeToken that captures the ProductsBean type.
 */
package com.lorrenia.quasato.profile.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.profile.bean.ProductsBean

internal class ProductsTypeToken : TypeToken<ProductsBean>()
