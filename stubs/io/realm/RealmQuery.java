// Stand-in for Realm: a query over the stored objects of a class, a RealmList or RealmResults; field names may be dotted link paths.
package io.realm;

import io.realm.internal.TableQuery;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Conditions are stored as predicates in a stack of groups, where each group holds OR-ed lists of
 * AND-ed tests. Sort, distinct and limit are kept as list transforms in the order they are called.
 * evaluate() filters the source's non-null objects through the root group and then applies those
 * transforms, so findFirst, count and the aggregates each run again over the source as it is at
 * that moment.
 */
public class RealmQuery<E> {
    public final BaseRealm realm;
    /** Same as realm. */
    public final BaseRealm b;
    /** Low-level conditions, added to this query. */
    public final TableQuery c;
    /** Schema of the queried class, for resolving field paths. */
    public final RealmObjectSchema d;
    final RealmStore store;
    private final Class<E> clazz;
    private final Supplier<List<E>> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<UnaryOperator<List<E>>> steps = new ArrayList<>();
    private boolean negateNext;
    /** Set when this query runs over the rows of a migration's DynamicRealm. */
    DynamicRealm dynamic;

    @SuppressWarnings("unchecked")
    public RealmQuery(BaseRealm realm, Class<E> clazz) {
        this(realm, realm.store, clazz, () -> (List<E>) realm.store.all(clazz));
    }

    RealmQuery(BaseRealm realm, RealmStore store, Class<E> clazz, Supplier<List<E>> source) {
        this.realm = realm;
        this.b = realm;
        this.store = store;
        this.clazz = clazz;
        this.source = source;
        this.c = new TableQuery(this::condition);
        this.d = new RealmObjectSchema(clazz == null ? "" : clazz.getSimpleName());
        groups.push(new Group(false));
    }

    @SuppressWarnings("unchecked")
    RealmQuery(BaseRealm realm, RealmStore store, Class<?> clazz) {
        this(realm, store, (Class<E>) clazz, () -> (List<E>) store.all(clazz));
    }

    private static final class Group {
        final boolean negated;
        final List<List<Predicate<Object>>> any = new ArrayList<>();

        Group(boolean negated) {
            this.negated = negated;
            any.add(new ArrayList<>());
        }

        boolean test(Object o) {
            for (List<Predicate<Object>> all : any) {
                if (all.stream().allMatch(p -> p.test(o))) {
                    return !negated;
                }
            }
            return negated;
        }
    }

    // ---- building ----

    private RealmQuery<E> add(Predicate<Object> p) {
        if (negateNext) {
            p = p.negate();
            negateNext = false;
        }
        List<List<Predicate<Object>>> any = groups.peek().any;
        any.get(any.size() - 1).add(p);
        return this;
    }

    /** Matches when any value reached through the field path passes the test. */
    RealmQuery<E> condition(String fieldPath, Predicate<Object> test) {
        // Realm's condition methods first check the Realm's thread and open state and reject a
        // field whose type does not suit the value. Conditions here do neither: the Realm is
        // checked only by the running methods, and an unknown field name on a model fails only
        // when the query runs.
        return add(o -> values(o, fieldPath, true).stream().anyMatch(test));
    }

    static List<Object> values(Object root, String path, boolean spreadLast) {
        List<Object> current = Collections.singletonList(root);
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            boolean last = i == parts.length - 1;
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    next.add(null);
                    continue;
                }
                Object v;
                if (o instanceof DynamicRealmObject) {
                    v = ((DynamicRealmObject) o).get(parts[i]);
                } else {
                    Field f = ModelInfo.of(o.getClass()).fields.get(parts[i]);
                    if (f == null) {
                        throw new IllegalArgumentException("Invalid field name: '" + parts[i] + "' in " + o.getClass().getSimpleName());
                    }
                    v = ModelInfo.get(o, f);
                }
                if (v instanceof List && (!last || spreadLast)) {
                    next.addAll((List<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    static boolean same(Object a, Object b, Case casing) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        if (casing == Case.INSENSITIVE && a instanceof String && b instanceof String) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a.equals(b);
    }

    /** Orders values of one field; null comes first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private RealmQuery<E> eq(String field, Object value, Case casing) {
        return condition(field, v -> same(v, value, casing));
    }

    private RealmQuery<E> cmp(String field, Object value, Predicate<Integer> order) {
        return condition(field, v -> v != null && order.test(compare(v, value)));
    }

    private RealmQuery<E> text(String field, String value, Case casing, int mode) {
        return condition(field, v -> {
            if (!(v instanceof String) || value == null) {
                return false;
            }
            // Case.INSENSITIVE here uses Java's full lower-casing, as equalsIgnoreCase does in
            // same(), whereas Realm limits case-insensitive matching to Latin-1 characters.
            String s = casing == Case.INSENSITIVE ? ((String) v).toLowerCase() : (String) v;
            String t = casing == Case.INSENSITIVE ? value.toLowerCase() : value;
            return mode == 0 ? s.contains(t) : mode == 1 ? s.startsWith(t) : s.endsWith(t);
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return eq(fieldName, value, casing);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return eq(fieldName, value, Case.SENSITIVE);
    }

    /** equalTo without the thread check. */
    public RealmQuery<E> equalToWithoutThreadValidation(String fieldName, Integer value) {
        return eq(fieldName, value, Case.SENSITIVE);
    }

    /** equalTo without the thread check. */
    public RealmQuery<E> a(String fieldName, Integer value) {
        return eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return not().eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return not().eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return not().eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Double value) {
        return not().eq(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return not().eq(fieldName, value, Case.SENSITIVE);
    }

    /**
     * Realm throws IllegalArgumentException for a null or empty values array. Here an empty array
     * matches nothing, and a null one throws only once an object is tested.
     */
    public RealmQuery<E> in(String fieldName, String[] values) {
        return condition(fieldName, v -> Arrays.stream(values).anyMatch(x -> same(v, x, Case.SENSITIVE)));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return condition(fieldName, v -> Arrays.stream(values).anyMatch(x -> same(v, x, Case.SENSITIVE)));
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return condition(fieldName, v -> Arrays.stream(values).anyMatch(x -> same(v, x, Case.SENSITIVE)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(o -> values(o, fieldName, false).contains(null));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(o -> values(o, fieldName, false).stream().anyMatch(v -> v != null));
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return add(o -> values(o, fieldName, false).stream().anyMatch(v -> v instanceof String ? ((String) v).isEmpty()
                : v instanceof List ? ((List<?>) v).isEmpty() : v instanceof byte[] && ((byte[]) v).length == 0));
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return not().isEmpty(fieldName);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return cmp(fieldName, value, r -> r > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return cmp(fieldName, value, r -> r > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return cmp(fieldName, value, r -> r > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return cmp(fieldName, value, r -> r > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return cmp(fieldName, value, r -> r >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return cmp(fieldName, value, r -> r >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return cmp(fieldName, value, r -> r >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return cmp(fieldName, value, r -> r >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return cmp(fieldName, value, r -> r < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return cmp(fieldName, value, r -> r < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return cmp(fieldName, value, r -> r < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return cmp(fieldName, value, r -> r < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return cmp(fieldName, value, r -> r <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return cmp(fieldName, value, r -> r <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return cmp(fieldName, value, r -> r <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return cmp(fieldName, value, r -> r <= 0);
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return condition(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return condition(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 0);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 0);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 1);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 1);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 2);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 2);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
        }
        Group group = groups.pop();
        List<List<Predicate<Object>>> any = groups.peek().any;
        any.get(any.size() - 1).add(group::test);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().any.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    /**
     * Realm rejects arrays of unequal length with IllegalArgumentException. Here extra orders are
     * ignored, and fewer orders than names throw ArrayIndexOutOfBoundsException during this call.
     */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        Comparator<Object> order = (x, y) -> 0;
        for (int i = 0; i < fieldNames.length; i++) {
            String field = fieldNames[i];
            Comparator<Object> one = (x, y) -> compare(values(x, field, false).get(0), values(y, field, false).get(0));
            order = order.thenComparing(sortOrders[i] == Sort.DESCENDING ? one.reversed() : one);
        }
        Comparator<Object> sorting = order;
        steps.add(list -> {
            list.sort(sorting);
            return list;
        });
        return this;
    }

    /** Keeps the first object of each distinct combination of the fields' values. */
    public RealmQuery<E> distinct(String fieldName, String... remainingFieldNames) {
        List<String> fields = new ArrayList<>();
        fields.add(fieldName);
        fields.addAll(Arrays.asList(remainingFieldNames));
        steps.add(list -> {
            Set<List<Object>> seen = new HashSet<>();
            List<E> kept = new ArrayList<>();
            for (E e : list) {
                List<Object> key = new ArrayList<>();
                for (String f : fields) {
                    Object v = values(e, f, false).get(0);
                    key.add(v instanceof byte[] ? Arrays.toString((byte[]) v) : v);
                }
                if (seen.add(key)) {
                    kept.add(e);
                }
            }
            return kept;
        });
        return this;
    }

    /**
     * Realm rejects a limit below 1 with IllegalArgumentException when limit is called. Here 0
     * gives an empty result, and a negative limit makes subList throw IllegalArgumentException
     * each time the query runs, even when nothing was found.
     */
    public RealmQuery<E> limit(long limit) {
        steps.add(list -> list.size() > limit ? new ArrayList<>(list.subList(0, (int) limit)) : list);
        return this;
    }

    // ---- running ----

    public Realm getRealm() {
        return (Realm) (realm != null || store == null ? realm : Realm.forStore(store));
    }

    public boolean isValid() {
        return !store.closed;
    }

    List<E> evaluate() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        Group root = groups.peek();
        List<E> found = new ArrayList<>();
        for (E e : source.get()) {
            if (e != null && root.test(e)) {
                found.add(e);
            }
        }
        for (UnaryOperator<List<E>> step : steps) {
            found = step.apply(found);
        }
        return found;
    }

    public RealmResults<E> findAll() {
        check();
        return new RealmResults<>(this, clazz);
    }

    public E findFirst() {
        check();
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        check();
        return evaluate().size();
    }

    private void check() {
        BaseRealm r = getRealm();
        if (r != null) {
            r.checkIfValid();
        }
    }

    private List<Object> numbers(String fieldName) {
        check();
        List<Object> found = new ArrayList<>();
        for (E e : evaluate()) {
            for (Object v : values(e, fieldName, true)) {
                if (v != null) {
                    found.add(v);
                }
            }
        }
        return found;
    }

    private static boolean floating(List<Object> values) {
        return values.stream().anyMatch(v -> v instanceof Double || v instanceof Float);
    }

    public Number max(String fieldName) {
        List<Object> values = numbers(fieldName);
        Object best = values.stream().max(RealmQuery::compare).orElse(null);
        return best == null ? null : floating(values) ? (Number) ((Number) best).doubleValue() : (Number) ((Number) best).longValue();
    }

    public Number min(String fieldName) {
        List<Object> values = numbers(fieldName);
        Object best = values.stream().min(RealmQuery::compare).orElse(null);
        return best == null ? null : floating(values) ? (Number) ((Number) best).doubleValue() : (Number) ((Number) best).longValue();
    }

    public Number sum(String fieldName) {
        List<Object> values = numbers(fieldName);
        if (floating(values)) {
            return values.stream().mapToDouble(v -> ((Number) v).doubleValue()).sum();
        }
        return values.stream().mapToLong(v -> ((Number) v).longValue()).sum();
    }

    public double average(String fieldName) {
        return numbers(fieldName).stream().mapToDouble(v -> ((Number) v).doubleValue()).average().orElse(0);
    }

    public Date maximumDate(String fieldName) {
        return (Date) numbers(fieldName).stream().max(RealmQuery::compare).orElse(null);
    }

    public Date minimumDate(String fieldName) {
        return (Date) numbers(fieldName).stream().min(RealmQuery::compare).orElse(null);
    }
}
