/*
 * Gson TypeToken capturing Result<ProductAndVip>, so Gson can deserialize the wrapped response
 * with its generic argument intact.
 */
package com.privetra.colors;

import com.google.gson.reflect.TypeToken;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.net.result.Result;

public class ProductAndVipResultType extends TypeToken<Result<ProductAndVip>> {

    public ProductAndVipResultType() {
        super();
    }
}
