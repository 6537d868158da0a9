/*
 * Collects small static helpers that other code calls in place of inline expressions: string
 * assembly with StringBuilder, StringBuffer or concatenation, appends that return the builder's
 * whole content, Realm query and list helpers, XMLBeans TypeStore removals, and output to a
 * SchemaTypeCodePrinter. The class keeps no fields, but many helpers change the builder, buffer,
 * map, set or query passed in, so callers see those changes after the call. The three emit helpers
 * all go through one private reflective emit, which turns reflection failures into IOException.
 */
package app.inventory.util;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zebra.scannercontrol.DebugConfig;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ordering.common.Loading;
import com.bridabex.inventoryapp.services.RetrofitHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utils.ThrottleLiveData;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import io.realm.BaseRealm;
import io.realm.RealmList;
import io.realm.Realm;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import javax.xml.namespace.QName;
import org.apache.poi.util.HexDump;
import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.impl.schema.SchemaTypeCodePrinter;
import org.apache.xmlbeans.impl.values.TypeStore;
import org.xmlpull.v1.XmlPullParser;

public class InventoryUtils {


   /**
    * Unboxes rowIndex, so a null rowIndex throws; the return value is first + second whatever the row write does.
    */
   static public int setListRowAndSum(Long rowIndex, OsList osList, long index, int first, int second) {
        // Unboxing happens here, before setRow touches the list, so a null rowIndex leaves osList
        // unchanged.
        osList.setRow(index, rowIndex.longValue());
        return first + second;
    }

   /**
    * Shifts value so origin maps to zero, scales it, then adds offset; e.g. value 5, origin 1,
    * scale 2, offset 3 gives (5 - 1) * 2 + 3 = 11.
    */
   static public float scaleOffsetFloat(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

   /**
    * Hashes the 36-character text form of a fresh random UUID, so the result can be any int and
    * two calls can collide even though the UUIDs differ.
    */
   static public int randomUuidHash() {
        return UUID.randomUUID().toString().hashCode();
    }

   /**
    * Multiplies before the integer divide and truncates toward zero, e.g. (7 * 3) / 2 + 1 = 11; divisor
    * of 0 throws ArithmeticException, and value * multiplier must fit in an int.
    */
   static public int scaleDivideOffset(int value, int multiplier, int divisor, int offset) {
        return ((value * multiplier) / divisor) + offset;
    }

   /**
    * Removes the element at index + indexOffset; returns result + resultOffset whatever the removal does.
    */
   static public int removeElementByName(int index, int indexOffset, TypeStore typeStore, QName qName, int result, int resultOffset) {
        typeStore.remove_element(qName, index + indexOffset);
        return result + resultOffset;
    }

   /**
    * Same as removeElementByName, except the element at index + indexOffset is counted among
    * elements matching qNameSet rather than one name.
    */
   static public int removeElementBySet(int index, int indexOffset, TypeStore typeStore, QNameSet qNameSet, int result, int resultOffset) {
        typeStore.remove_element(qNameSet, index + indexOffset);
        return result + resultOffset;
    }

   /**
    * The inflater takes the first group's context; attachToRoot controls attaching to root.
    */
   static public View inflateLayout(ViewGroup contextParent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextParent.getContext()).inflate(layoutId, root, attachToRoot);
    }

   /**
    * Checks realm, but builds the query on queryRealm.
    */
   static public RealmQuery buildRealmQuery(Realm realm, Realm queryRealm, Class cls) {
        // Validity is checked on realm, which throws if it is closed or used off its thread,
        // before any query object exists.
        realm.checkIfValid();
        return new RealmQuery(queryRealm, cls);
    }

   /**
    * Checks baseRealm first, so an invalid realm raises its own error instead; the new exception
    * is returned, not thrown, and the caller decides whether to throw it.
    */
   static public RealmException createRealmException(BaseRealm baseRealm, String message) {
        baseRealm.checkIfValid();
        return new RealmException(message);
    }

   /**
    * Puts the entry first; getColumnIndex returns -1 when columnName is absent.
    */
   static public Integer putAndGetColumnIndex(HashMap hashMap, String key, Integer value, Cursor cursor, String columnName) {
        hashMap.put(key, value);
        return cursor.getColumnIndex(columnName);
    }

   /**
    * Boxes key to an Integer for the lookup; an absent key gives null, and a TreeMap whose keys
    * are not Integers can throw ClassCastException while comparing.
    */
   static public Object getMapValueByInt(int key, TreeMap treeMap) {
        return treeMap.get(new Integer(key));
    }

   /**
    * Adds the equality condition to the passed query itself, so conditions pile up if the same
    * query is reused; findFirst yields null when nothing matches.
    */
   static public Object findFirstByValue(BaseRealm baseRealm, RealmQuery realmQuery, String fieldName, Integer value) {
        baseRealm.checkIfValid();
        realmQuery.equalTo(fieldName, value);
        return realmQuery.findFirst();
    }

   /**
    * capacity only sizes the builder and is not appended, e.g. (16, "x", 5) gives "x5".
    */
   static public String concatIntSuffix(int capacity, String prefix, int number) {
        return new StringBuilder(capacity).append(prefix).append(number).toString();
    }

   static public String concatIntStringSuffix(int capacity, String prefix, int number, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(number).append(suffix).toString();
    }

   /**
    * Numbers are appended in decimal; e.g. (32, "r", 2, "x", 3) gives "r2x3".
    */
   static public String concatIntStringIntSuffix(int capacity, String prefix, int firstNumber, String middle, int secondNumber) {
        return new StringBuilder(capacity).append(prefix).append(firstNumber).append(middle).append(secondNumber).toString();
    }

   static public String concatPrefixedStrings(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

   static public String concatHexPrefixedStrings(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

   /**
    * Appends unsigned hex without padding, e.g. 255 gives "ff" and -1 gives "ffffffff", then
    * returns the buffer's entire content, including text it held before the call.
    */
   static public String appendHexToBuffer(int value, StringBuffer stringBuffer) {
        stringBuffer.append(Integer.toHexString(value));
        return stringBuffer.toString();
    }

   /**
    * Writes the short hex form of value, then first and second, into stringBuffer in place;
    * nothing is returned, so the caller reads the buffer afterwards.
    */
   static public void appendShortHexTwoStrings(int value, StringBuffer stringBuffer, String first, String second) {
        stringBuffer.append(HexDump.shortToHex(value));
        stringBuffer.append(first);
        stringBuffer.append(second);
    }

   /**
    * Like appendShortHexTwoStrings, but a single char sits between the hex text and suffix.
    */
   static public void appendShortHexCharString(int value, StringBuffer stringBuffer, char c, String suffix) {
        stringBuffer.append(HexDump.shortToHex(value));
        stringBuffer.append(c);
        stringBuffer.append(suffix);
    }

   /**
    * StringBuilder counterpart of appendHexToBuffer; it also returns the whole builder text, not
    * only the hex digits.
    */
   static public String appendHexToBuilder(int value, StringBuilder sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

   /**
    * Lowercase hex, then suffix; e.g. 26 with ";" appends "1a;" and returns all of sb.
    */
   static public String appendHexAndString(int value, StringBuilder sb, String suffix) {
        sb.append(Integer.toHexString(value));
        sb.append(suffix);
        return sb.toString();
    }

   /**
    * firstResId is resolved and appended before secondResId.
    */
   static public String appendResolvedStrings(int firstResId, StringBuilder sb, int secondResId) {
        sb.append(ContextExtensionsKt.resolveString(firstResId));
        sb.append(ContextExtensionsKt.resolveString(secondResId));
        return sb.toString();
    }

   /**
    * Each part goes through string concatenation, so a null adapter or layout manager shows as
    * "null" rather than failing.
    */
   static public String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext()); // exceptionLabel() is package-private
        return sb.toString();
    }

   /**
    * Uses Class.getName, so a nested class appears with a '$' separator, e.g. "a.B$C".
    */
   static public String appendClassName(Class cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }

   static public String appendClassNameAndString(Class cls, StringBuilder sb, String suffix) {
        sb.append(cls.getName());
        sb.append(suffix);
        return sb.toString();
    }

   /**
    * Uses the runtime class, not the declared one; a null instance throws.
    */
   static public String appendObjectClassName(Object instance, StringBuilder sb, String suffix) {
        sb.append(instance.getClass().getName());
        sb.append(suffix);
        return sb.toString();
    }

   static public String concatStringChar(String prefix, char c) {
        return prefix + c;
    }

   /**
    * StringBuffer writes the int in decimal, and a null prefix is appended as "null".
    */
   static public String concatStringInt(String prefix, int number) {
        return new StringBuffer().append(prefix).append(number).toString();
    }

   static public String concatStringIntString(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

   static public String concatStringIntStringInt(String prefix, int firstNumber, String middle, int secondNumber) {
        return prefix + firstNumber + middle + secondNumber;
    }

   static public String concatStringIntStringIntString(String prefix, int firstNumber, String middle, int secondNumber, String suffix) {
        return prefix + firstNumber + middle + secondNumber + suffix;
    }

   static public String concatStringLong(String prefix, long number) {
        return prefix + number;
    }

   static public String concatStringFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

   static public String concatStringFile(String prefix, File file) {
        return prefix + file;
    }

   /**
    * Concatenation goes through String.valueOf, so a null value appends "null" instead of
    * throwing.
    */
   static public String concatStringObject(String prefix, Object value) {
        return prefix + value;
    }

   static public String concatTwoStrings(String first, String second) {
        return new StringBuffer().append(first).append(second).toString();
    }

   static public String concatThreeStrings(String first, String second, String third) {
        return new StringBuffer().append(first).append(second).append(third).toString();
    }

   static public String concatFourStrings(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

   static public String concatFiveStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuffer().append(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

   static public String appendTwoToBuffer(StringBuffer stringBuffer, String first, String second) {
        stringBuffer.append(first);
        stringBuffer.append(second);
        return stringBuffer.toString();
    }

   /**
    * Doubles use Java's Double.toString form, e.g. 1.0 gives "1.0" and 1e7 gives "1.0E7".
    */
   static public String appendDoubleAndString(StringBuilder sb, double value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

   static public String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

   static public String appendIntStringInt(StringBuilder sb, int firstNumber, String middle, int secondNumber) {
        sb.append(firstNumber);
        sb.append(middle);
        sb.append(secondNumber);
        return sb.toString();
    }

   static public String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

   static public String appendThreeStrings(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

   /**
    * The list is appended through its toString, e.g. "[1, 2]" for a two-element ArrayList.
    */
   static public String appendListAndString(StringBuilder sb, List list, String suffix) {
        sb.append(list);
        sb.append(suffix);
        return sb.toString();
    }

   static public String appendBooleanAndString(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

   /**
    * getPositionDescription reports where the parser currently stands, so the text depends on when
    * this is called during parsing.
    */
   static public String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String suffix) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

   /**
    * Formats only the first count elements; a count beyond the array length pads with nulls, and a
    * negative count throws. Uses the default locale.
    */
   static public String formatArgs(Object[] args, int count, String pattern, String expression) {
        String format = String.format(pattern, Arrays.copyOf(args, count));
        // Asserts the result is non-null, naming expression in the failure message; the formatted
        // string is returned unchanged.
        Intrinsics.checkNotNullExpressionValue(format, expression);
        return format;
    }

   static public StringBuffer newStringBufferWith(String text) {
        return new StringBuffer().append(text);
    }

   static public StringBuilder newStringBuilderWithChar(char c) {
        return new StringBuilder().append(c);
    }

   /**
    * Returns the builder itself so callers can keep appending; capacity only sets the initial
    * size.
    */
   static public StringBuilder newStringBuilderWithFour(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

   /**
    * initCause returns Throwable, so callers get that type and must throw or cast it; the error
    * carries no message, only the cause.
    */
   static public Throwable noClassDefError(ClassNotFoundException e) {
        return new NoClassDefFoundError().initCause(e);
    }

   /**
    * list is only checked for null, naming expression on failure; the returned ArrayList starts
    * empty.
    */
   static public ArrayList newArrayListChecked(RealmList list, String expression) {
        Intrinsics.checkNotNullExpressionValue(list, expression);
        return new ArrayList();
    }

   /**
    * Looks up the type system named typeSystemName through cls's class loader, then resolves
    * handle within it to a schema component.
    */
   static public SchemaComponent resolveSchemaHandle(Class cls, String typeSystemName, String handle) {
        return XmlBeans.typeSystemForClassLoader(cls.getClassLoader(), typeSystemName).resolveHandle(handle);
    }

   /**
    * Stores a new, empty RealmList under columnKey, so the built object gets an empty list in that
    * column.
    */
   static public void addEmptyObjectList(OsObjectBuilder osObjectBuilder, long columnKey) {
        osObjectBuilder.addObjectList(columnKey, new RealmList());
    }

   /**
    * Checks run in argument order, so when several are null the first one is reported, under its
    * paired name.
    */
   static public void checkThreeNotNullParams(String first, String firstName, String second, String secondName, String third, String thirdName) {
        Intrinsics.checkNotNullParameter(first, firstName);
        Intrinsics.checkNotNullParameter(second, secondName);
        Intrinsics.checkNotNullParameter(third, thirdName);
    }

   /**
    * Joins the three strings and emits them in one call, unlike emitThreeStrings, which emits each
    * one separately.
    */
   static public void emitConcatThree(String first, String second, String third, SchemaTypeCodePrinter schemaTypeCodePrinter) throws IOException {
        emit(schemaTypeCodePrinter, new StringBuffer().append(first).append(second).append(third).toString());
    }

   /**
    * SchemaTypeCodePrinter.emit is package-private, so it is reached by reflection.
    */
   static private void emit(SchemaTypeCodePrinter schemaTypeCodePrinter, String text) throws IOException {
        try {
            // The method is looked up on every call; if it cannot be found, NoSuchMethodException
            // is wrapped below.
            Method emit = SchemaTypeCodePrinter.class.getDeclaredMethod("emit", String.class);
            emit.setAccessible(true);
            emit.invoke(schemaTypeCodePrinter, text);
        } catch (ReflectiveOperationException e) {
            // Method.invoke wraps anything emit throws in InvocationTargetException, itself a
            // ReflectiveOperationException, so an IOException from emit arrives here wrapped a
            // second time rather than rethrown as-is.
            throw new IOException(e);
        }
    }

   /**
    * Copies all of sb into target, including whatever sb held before; the explicit locale keeps
    * lowercasing independent of the device default.
    */
   static public void appendLowerCaseAndString(String text, Locale locale, StringBuilder sb, String suffix, StringBuilder target) {
        sb.append(text.toLowerCase(locale));
        sb.append(suffix);
        target.append(sb.toString());
    }

   /**
    * Like appendLowerCaseAndString without the suffix; target again receives sb's full content,
    * not just the lowercased text.
    */
   static public void appendLowerCaseToBuilder(String text, Locale locale, StringBuilder sb, StringBuilder target) {
        sb.append(text.toLowerCase(locale));
        target.append(sb.toString());
    }

   static public void appendFourToBuffer(StringBuffer stringBuffer, String first, String second, String third, String fourth) {
        stringBuffer.append(first);
        stringBuffer.append(second);
        stringBuffer.append(third);
        stringBuffer.append(fourth);
    }

   /**
    * Emits everything in stringBuffer after the appends, including earlier content, and the buffer
    * keeps the three strings afterwards.
    */
   static public void emitBufferThree(StringBuffer stringBuffer, String first, String second, String third, SchemaTypeCodePrinter schemaTypeCodePrinter) throws IOException {
        stringBuffer.append(first);
        stringBuffer.append(second);
        stringBuffer.append(third);
        emit(schemaTypeCodePrinter, stringBuffer.toString());
    }

   /**
    * value is appended to the caller's builder before logging, so sb still holds it after the
    * call.
    */
   static public void logDebugMessage(StringBuilder sb, int value, DebugConfig.DEBUG_TYPE debug_type, String tag) {
        sb.append(value);
        DebugConfig.logAsMessage(debug_type, tag, sb.toString());
    }

   /**
    * Same pattern with Android's debug log; the fragment is appended through its toString.
    */
   static public void logFragmentMessage(StringBuilder sb, Fragment fragment, String tag) {
        sb.append(fragment);
        Log.d(tag, sb.toString());
    }

   static public void appendObjectAndThree(StringBuilder sb, Object value, String first, String second, String third) {
        // A null value is appended as "null"; the builder is changed in place and not returned.
        sb.append(value);
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

   static public void appendStringCharString(StringBuilder sb, String prefix, char c, String suffix) {
        sb.append(prefix);
        sb.append(c);
        sb.append(suffix);
    }

   static public void appendFourStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

   /**
    * HashSet ignores repeats, so passing one class twice leaves a single entry; the set is changed
    * in place.
    */
   static public void addFourClasses(HashSet hashSet, Class first, Class second, Class third, Class fourth) {
        hashSet.add(first);
        hashSet.add(second);
        hashSet.add(third);
        hashSet.add(fourth);
    }

   /**
    * Three separate emit calls; if a later one fails, the earlier strings have already been
    * emitted.
    */
   static public void emitThreeStrings(SchemaTypeCodePrinter schemaTypeCodePrinter, String first, String second, String third) throws IOException {
        emit(schemaTypeCodePrinter, first);
        emit(schemaTypeCodePrinter, second);
        emit(schemaTypeCodePrinter, third);
    }

   static public void postLoadingState(boolean active, String message, int mask, DefaultConstructorMarker defaultConstructorMarker, ThrottleLiveData throttleLiveData) {
        // The bit with value 2 in mask drops message: mask 2 or 3 posts a Loading with a null
        // message, while mask 0 or 1 keeps it; active passes through unchanged.
        throttleLiveData.postValue(new Loading(active, (mask & 2) != 0 ? null : message));
    }

   static public boolean isEditTextEmpty(EditText editText) {
        // getText is turned into a String first, and an empty field gives true.
        return TextUtils.isEmpty(editText.getText().toString());
    }

   static public boolean isMapValueEmpty(Map map, String key) {
        // A missing key makes map.get return null, and calling toString on that throws
        // NullPointerException.
        return TextUtils.isEmpty(map.get(key).toString());
    }

   /**
    * Plain concatenation; a null prefix becomes "null" before the number, e.g. (null, 7) gives
    * "null7".
    */
   static public String concatStringIntB(String prefix, int number) {
        return prefix + number;
    }

   static public String concatStringsB(String first, String second) {
        return first + second;
    }

   static public String concatThreeStringsB(String first, String second, String third) {
        return first + second + third;
    }

   static public String concatFiveStringsB(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

   /**
    * Returns the builder, not a String, so further appends continue on it.
    */
   static public StringBuilder newStringBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

   static public StringBuilder newStringBuilderIntString(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

   /**
    * e.g. ("(", 3, ",", 4, ")") yields a builder holding "(3,4)".
    */
   static public StringBuilder newStringBuilderIntStringIntString(String prefix, int firstNumber, String middle, int secondNumber, String suffix) {
        return new StringBuilder().append(prefix).append(firstNumber).append(middle).append(secondNumber).append(suffix);
    }

   /**
    * Hands RetrofitHelper a fresh empty HashMap and returns whatever addDefaultParams returns.
    */
   static public Map defaultRetrofitParams() {
        return RetrofitHelper.addDefaultParams(new HashMap());
    }

   /**
    * Same appends as appendClassNameAndString, but nothing is returned; callers read sb
    * themselves.
    */
   static public void appendClassNameAndStringB(Class cls, StringBuilder sb, String suffix) {
        sb.append(cls.getName());
        sb.append(suffix);
    }

   /**
    * A null text becomes "null", so (null, 2) gives 6.
    */
   static public int stringLengthPlusInt(String text, int addend) {
        return String.valueOf(text).length() + addend;
    }

   static public StringBuffer newStringBufferTwo(String first, String second) {
        return new StringBuffer().append(first).append(second);
    }

   static public StringBuffer newStringBufferThree(String first, String second, String third) {
        return new StringBuffer().append(first).append(second).append(third);
    }

   static public StringBuffer newStringBufferFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuffer().append(first).append(second).append(third).append(fourth).append(fifth);
    }

   /**
    * The last argument is the log tag; the message is prefix followed by value.
    */
   static public void logWarningWithInt(String prefix, int value, String tag) {
        Log.w(tag, prefix + value);
    }

   static public boolean isProgressDialogVisible(String expression) {
        // The shared ProgressDialogManager comes from getInstance; a null instance fails the check
        // before isVisible is called.
        ProgressDialogManager instance = ProgressDialogManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, expression);
        return instance.isVisible();
    }

   /**
    * The constructor throws on a null first, while append would write "null".
    */
   static public StringBuilder newStringBuilderFromTwo(String first, String second) {
        return new StringBuilder(first).append(second);
    }

   /**
    * append writes null parts as "null", e.g. ("a", null, "b") gives "anullb".
    */
   static public StringBuilder newStringBuilderThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

   static public StringBuilder newStringBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

   /**
    * The last argument is the log tag; the message is prefix followed by suffix.
    */
   static public void logWarningTwoStrings(String prefix, String suffix, String tag) {
        Log.w(tag, prefix + suffix);
    }
}
