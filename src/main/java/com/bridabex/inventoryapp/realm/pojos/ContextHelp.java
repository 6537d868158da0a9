/*
 * Stores a context help entry, made of a key with a prompt, a link, a type and a display count,
 * behind getters and setters that go through the realmGet$ and realmSet$ accessors. setId is the
 * only setter with logic. When assigning the id raises RealmPrimaryKeyConstraintException, it
 * retries with random ids up to RealmService.PRIMARY_KEY_ATTEMPTS times. Equality and hash code
 * use the id alone, and delete(visitor) passes the entry to a DeleteRulesVisitor.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.UUID;

import io.realm.RealmObject;
import app.realm.proxy.ContextHelpRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ContextHelp extends RealmObject implements DeleteRules, ContextHelpRealmProxyInterface {
    public int id;
    public String key;
    /**
     * displayCount is only stored here; nothing in this class changes it except setDisplayCount.
     */
    public int displayCount;
    public String prompt;
    public String link;
    public String type;

    public ContextHelp()
    {
        // Only a proxy instance gets its object context injected.
        if(this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$displayCount() {
        return displayCount;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public String realmGet$prompt() {
        return prompt;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    public int getDisplayCount()
    {
        return realmGet$displayCount();
    }

    public int getId()
    {
        return realmGet$id();
    }

    public String getKey()
    {
        return realmGet$key();
    }

    public String getLink()
    {
        return realmGet$link();
    }

    public String getPrompt()
    {
        return realmGet$prompt();
    }

    public String getType()
    {
        return realmGet$type();
    }

    public void setDisplayCount(int displayCount)
    {
        realmSet$displayCount(displayCount);
    }

    public void setId(int id)
    {
        // The first attempt uses the id the caller gave; only a RealmPrimaryKeyConstraintException
        // leads into the retry loop.
        try {
            realmSet$id(id);
        } catch (RealmPrimaryKeyConstraintException e) {
            // On a key clash, retry with random ids a limited number of times
            Boolean successful = false;
            // Counts failed random ids. The loop stops at the first success or once attempts
            // reaches RealmService.PRIMARY_KEY_ATTEMPTS, so a limit of 3 allows at most three
            // random ids, and if all of them fail the method returns without throwing.
            int attempts = 0;
            while (!successful && attempts < RealmService.PRIMARY_KEY_ATTEMPTS){
                try {
                    // Each retry draws the hash code of a fresh random UUID string, which can be
                    // any int, including a negative one.
                    realmSet$id(UUID.randomUUID().toString().hashCode());
                    successful = true;
                } catch (RealmPrimaryKeyConstraintException e2) {
                    successful = false;
                    attempts++;
                }
            }
        }
    }

    public void setKey(String key)
    {
        realmSet$key(key);
    }

    public void setLink(String link)
    {
        realmSet$link(link);
    }

    public void setPrompt(String prompt)
    {
        realmSet$prompt(prompt);
    }

    public void setType(String type)
    {
        realmSet$type(type);
    }

    @Override
    public void delete(DeleteRulesVisitor visitor)
    {
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object object)
    {
        if (object != null && object instanceof ContextHelp) {
            // Entries are equal when their ids match, whatever their key or prompt; other types
            // fall back to super.equals.
            return ((ContextHelp) object).realmGet$id() == this.realmGet$id();
        }
        return super.equals(object);
    }

    @Override
    public int hashCode()
    {
        // Returns the id so the hash agrees with equals.
        return realmGet$id();
    }

    @Override public void realmSet$displayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    @Override public void realmSet$id(int id) {
        this.id = id;
    }

    @Override public void realmSet$key(String key) {
        this.key = key;
    }

    @Override public void realmSet$link(String link) {
        this.link = link;
    }

    @Override public void realmSet$prompt(String prompt) {
        this.prompt = prompt;
    }

    @Override public void realmSet$type(String type) {
        this.type = type;
    }
}
