/*
 * A predicate that keeps only FilterModeEntry objects whose mode equals the owner fragment's
 * filterMode.
 */
package app.ellara;

import com.bridabex.inventoryapp.ingredient.EllaRaAssistantResultFragment;
import com.bridabex.inventoryapp.utilities.CollectionUtils;

public class FilterModeBlock extends CollectionUtils.PredicateBlock {
    public final EllaRaAssistantResultFragment owner;

    public FilterModeBlock(EllaRaAssistantResultFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean callback(Object object) {
        return ((EllaRaAssistantResultFragment.FilterModeEntry) object).mode.equals(this.owner.filterMode);
    }
}
