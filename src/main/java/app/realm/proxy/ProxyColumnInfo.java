/*
 * Holds nine long index fields and copies all of them from one instance to another.
 */
package app.realm.proxy;

public final class ProxyColumnInfo extends m.b.t7.c {
    public long id0Index;
    public long id1Index;
    public long id2Index;
    public long id3Index;
    public long id4Index;
    public long id5Index;
    public long id6Index;
    public long id7Index;
    public long id8Index;

    /**
     * Protected in a final class, so only code in this package can construct it.
     */
    protected ProxyColumnInfo() {
        super(0, false);
    }

    @Override
    public final void copy(m.b.t7.c src, m.b.t7.c dst) {
        // Both arguments are cast, so any other subclass of the parent type throws
        // ClassCastException; the copied fields are independent, so their order does not matter.
        ProxyColumnInfo srci = (ProxyColumnInfo) src;
        ProxyColumnInfo dsti = (ProxyColumnInfo) dst;
        dsti.id1Index = srci.id1Index;
        dsti.id2Index = srci.id2Index;
        dsti.id3Index = srci.id3Index;
        dsti.id4Index = srci.id4Index;
        dsti.id5Index = srci.id5Index;
        dsti.id6Index = srci.id6Index;
        dsti.id7Index = srci.id7Index;
        dsti.id8Index = srci.id8Index;
        dsti.id0Index = srci.id0Index;
    }
}
