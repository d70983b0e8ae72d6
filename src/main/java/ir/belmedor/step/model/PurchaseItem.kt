package ir.belmedor.step.model

/**
 * What PayFragment hands to PurchaseHelper for an in-app purchase: the price (fee), a value and
 * the store product id (skU).
 */
class PurchaseItem {

    var fee: Int = 0

    var value: Int = 0

    var skU: String? = null
}
