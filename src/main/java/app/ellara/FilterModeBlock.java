package app.ellara;

import com.bridabex.inventoryapp.ingredient.EllaRaAssistantResultFragment;
import com.bridabex.inventoryapp.utilities.CollectionUtils;

public class FilterModeBlock extends CollectionUtils.PredicateBlock {
    public final EllaRaAssistantResultFragment.SectionViewHolder2 owner;

    public FilterModeBlock(EllaRaAssistantResultFragment.SectionViewHolder2 sectionViewHolder2) {
        this.owner = sectionViewHolder2;
    }

    @Override
    public boolean callback(Object obj) {
        return ((EllaRaAssistantResultFragment.FilterModeEntry) obj).mode.equals(this.owner.fragment.filterMode);
    }
}
