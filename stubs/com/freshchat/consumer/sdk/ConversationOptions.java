// Stand-in for Freshchat: which conversations to show.
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversationOptions {
    final List<String> tags = new ArrayList<>();
    String title;

    public ConversationOptions filterByTags(Collection<String> tags, String title) {
        this.tags.addAll(tags);
        this.title = title;
        return this;
    }
}
