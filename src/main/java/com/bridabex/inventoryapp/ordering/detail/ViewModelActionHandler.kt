package com.bridabex.inventoryapp.ordering.detail

/**
 * This is the handler containing the code block invoked whenever particular UI input actions are
 * performed in OrderDetailFragment.
 */
class ViewModelActionHandler(private val model: OrderDetailViewModel) : (InputAction) -> Unit {

    /**
     * Forwards every input action unchanged to the view model.
     */
    override fun invoke(p1: InputAction) {

        model.handle(p1)
    }
}
