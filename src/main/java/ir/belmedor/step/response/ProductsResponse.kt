/*
 * Wraps a list of product models, which may be null.
 */
package ir.belmedor.step.response

import ir.belmedor.step.model.ProductsModel

class ProductsResponse {

    val items: List<ProductsModel>? = null
}
