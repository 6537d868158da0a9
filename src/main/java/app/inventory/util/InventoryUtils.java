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

/**
 * Static helpers; several return or mutate the buffers and builders they are given.
 */
public class InventoryUtils {


   /**
    * Unboxes l, so a null l throws; the return value is i + i2 whatever the row write does.
    */
   static public int setListRowAndSum(Long l, OsList osList, long j, int i, int i2) {
        osList.setRow(j, l.longValue());
        return i + i2;
    }

   /**
    * Example: (5 - 1) * 2 + 3 = 11.
    */
   static public float scaleOffsetFloat(float f, float f2, float f3, float f4) {
        return (f - f2) * f3 + f4;
    }

   /**
    * Hashes a random string, so separate calls can return the same int.
    */
   static public int randomUuidHash() {
        return UUID.randomUUID().toString().hashCode();
    }

   /**
    * Multiplies before the integer divide and truncates toward zero, e.g. (7 * 3) / 2 + 1 = 11; i3
    * of 0 throws ArithmeticException, and i * i2 must fit in an int.
    */
   static public int scaleDivideOffset(int i, int i2, int i3, int i4) {
        return ((i * i2) / i3) + i4;
    }

   /**
    * Removes the element at index i + i2; returns i3 + i4 whatever the removal does.
    */
   static public int removeElementByName(int i, int i2, TypeStore typeStore, QName qName, int i3, int i4) {
        typeStore.remove_element(qName, i + i2);
        return i3 + i4;
    }

   static public int removeElementBySet(int i, int i2, TypeStore typeStore, QNameSet qNameSet, int i3, int i4) {
        typeStore.remove_element(qNameSet, i + i2);
        return i3 + i4;
    }

   /**
    * The inflater takes the first group's context; z controls attaching to viewGroup2.
    */
   static public View inflateLayout(ViewGroup viewGroup, int i, ViewGroup viewGroup2, boolean z) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup2, z);
    }

   /**
    * Checks realm, but builds the query on realm2.
    */
   static public RealmQuery buildRealmQuery(Realm realm, Realm realm2, Class cls) {
        realm.checkIfValid();
        return new RealmQuery(realm2, cls);
    }

   /**
    * Validity is checked before the exception is built.
    */
   static public RealmException createRealmException(BaseRealm baseRealm, String str) {
        baseRealm.checkIfValid();
        return new RealmException(str);
    }

   /**
    * Puts the entry first; getColumnIndex returns -1 when str2 is absent.
    */
   static public Integer putAndGetColumnIndex(HashMap hashMap, String str, Integer num, Cursor cursor, String str2) {
        hashMap.put(str, num);
        return cursor.getColumnIndex(str2);
    }

   /**
    * Looks the key up as a boxed Integer, so equality is by value; an absent key gives null.
    */
   static public Object getMapValueByInt(int i, TreeMap treeMap) {
        return treeMap.get(new Integer(i));
    }

   static public Object findFirstByValue(BaseRealm baseRealm, RealmQuery realmQuery, String str, Integer num) {
        baseRealm.checkIfValid();
        realmQuery.equalTo(str, num);
        return realmQuery.findFirst();
    }

   /**
    * i is only the initial capacity and is not appended, e.g. (16, "x", 5) gives "x5".
    */
   static public String concatIntSuffix(int i, String str, int i2) {
        return new StringBuilder(i).append(str).append(i2).toString();
    }

   static public String concatIntStringSuffix(int i, String str, int i2, String str2) {
        return new StringBuilder(i).append(str).append(i2).append(str2).toString();
    }

   static public String concatIntStringIntSuffix(int i, String str, int i2, String str2, int i3) {
        return new StringBuilder(i).append(str).append(i2).append(str2).append(i3).toString();
    }

   static public String concatPrefixedStrings(int i, String str, String str2) {
        return new StringBuilder(i).append(str).append(str2).toString();
    }

   static public String concatHexPrefixedStrings(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3).toString();
    }

   /**
    * Appends to the caller's buffer and returns all its contents; negatives print as two's
    * complement, e.g. -1 gives "ffffffff".
    */
   static public String appendHexToBuffer(int i, StringBuffer stringBuffer) {
        stringBuffer.append(Integer.toHexString(i));
        return stringBuffer.toString();
    }

   static public void appendShortHexTwoStrings(int i, StringBuffer stringBuffer, String str, String str2) {
        stringBuffer.append(HexDump.shortToHex(i));
        stringBuffer.append(str);
        stringBuffer.append(str2);
    }

   static public void appendShortHexCharString(int i, StringBuffer stringBuffer, char c, String str) {
        stringBuffer.append(HexDump.shortToHex(i));
        stringBuffer.append(c);
        stringBuffer.append(str);
    }

   static public String appendHexToBuilder(int i, StringBuilder sb) {
        sb.append(Integer.toHexString(i));
        return sb.toString();
    }

   static public String appendHexAndString(int i, StringBuilder sb, String str) {
        sb.append(Integer.toHexString(i));
        sb.append(str);
        return sb.toString();
    }

   /**
    * i is resolved and appended before i2.
    */
   static public String appendResolvedStrings(int i, StringBuilder sb, int i2) {
        sb.append(ContextExtensionsKt.resolveString(i));
        sb.append(ContextExtensionsKt.resolveString(i2));
        return sb.toString();
    }

   static public String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext()); // exceptionLabel() is package-private
        return sb.toString();
    }

   static public String appendClassName(Class cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }

   static public String appendClassNameAndString(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getName());
        sb.append(str);
        return sb.toString();
    }

   /**
    * Uses the runtime class, not the declared one; a null obj throws.
    */
   static public String appendObjectClassName(Object obj, StringBuilder sb, String str) {
        sb.append(obj.getClass().getName());
        sb.append(str);
        return sb.toString();
    }

   /**
    * The char is appended as a character, not as its numeric code.
    */
   static public String concatStringChar(String str, char c) {
        return str + c;
    }

   static public String concatStringInt(String str, int i) {
        return new StringBuffer().append(str).append(i).toString();
    }

   static public String concatStringIntString(String str, int i, String str2) {
        return str + i + str2;
    }

   static public String concatStringIntStringInt(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

   static public String concatStringIntStringIntString(String str, int i, String str2, int i2, String str3) {
        return str + i + str2 + i2 + str3;
    }

   static public String concatStringLong(String str, long j) {
        return str + j;
    }

   static public String concatStringFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

   static public String concatStringFile(String str, File file) {
        return str + file;
    }

   static public String concatStringObject(String str, Object obj) {
        return str + obj;
    }

   static public String concatTwoStrings(String str, String str2) {
        return new StringBuffer().append(str).append(str2).toString();
    }

   static public String concatThreeStrings(String str, String str2, String str3) {
        return new StringBuffer().append(str).append(str2).append(str3).toString();
    }

   static public String concatFourStrings(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

   static public String concatFiveStrings(String str, String str2, String str3, String str4, String str5) {
        return new StringBuffer().append(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

   static public String appendTwoToBuffer(StringBuffer stringBuffer, String str, String str2) {
        stringBuffer.append(str);
        stringBuffer.append(str2);
        return stringBuffer.toString();
    }

   static public String appendDoubleAndString(StringBuilder sb, double d, String str) {
        sb.append(d);
        sb.append(str);
        return sb.toString();
    }

   static public String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

   static public String appendIntStringInt(StringBuilder sb, int i, String str, int i2) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        return sb.toString();
    }

   static public String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

   static public String appendThreeStrings(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

   static public String appendListAndString(StringBuilder sb, List list, String str) {
        sb.append(list);
        sb.append(str);
        return sb.toString();
    }

   static public String appendBooleanAndString(StringBuilder sb, boolean z, String str) {
        sb.append(z);
        sb.append(str);
        return sb.toString();
    }

   static public String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

   /**
    * Formats only the first i elements; an i beyond the array length pads with nulls, and a
    * negative i throws. Uses the default locale.
    */
   static public String formatArgs(Object[] objArr, int i, String str, String str2) {
        String format = String.format(str, Arrays.copyOf(objArr, i));
        Intrinsics.checkNotNullExpressionValue(format, str2);
        return format;
    }

   static public StringBuffer newStringBufferWith(String str) {
        return new StringBuffer().append(str);
    }

   static public StringBuilder newStringBuilderWithChar(char c) {
        return new StringBuilder().append(c);
    }

   static public StringBuilder newStringBuilderWithFour(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4);
    }

   /**
    * Keeps the ClassNotFoundException as the cause.
    */
   static public Throwable noClassDefError(ClassNotFoundException e) {
        return new NoClassDefFoundError().initCause(e);
    }

   /**
    * Always returns a new empty list.
    */
   static public ArrayList newArrayListChecked(RealmList l, String str) {
        Intrinsics.checkNotNullExpressionValue(l, str);
        return new ArrayList();
    }

   static public SchemaComponent resolveSchemaHandle(Class cls, String str, String str2) {
        return XmlBeans.typeSystemForClassLoader(cls.getClassLoader(), str).resolveHandle(str2);
    }

   static public void addEmptyObjectList(OsObjectBuilder osObjectBuilder, long j) {
        osObjectBuilder.addObjectList(j, new RealmList());
    }

   /**
    * Arguments come in pairs: each value is followed by its name.
    */
   static public void checkThreeNotNullParams(String str, String str2, String str3, String str4, String str5, String str6) {
        Intrinsics.checkNotNullParameter(str, str2);
        Intrinsics.checkNotNullParameter(str3, str4);
        Intrinsics.checkNotNullParameter(str5, str6);
    }

   /**
    * Emits the joined text as one call, unlike emitThreeStrings, which makes three.
    */
   static public void emitConcatThree(String str, String str2, String str3, SchemaTypeCodePrinter schemaTypeCodePrinter) throws IOException {
        emit(schemaTypeCodePrinter, new StringBuffer().append(str).append(str2).append(str3).toString());
    }

   /**
    * SchemaTypeCodePrinter.emit is package-private, so it is reached by reflection.
    */
   static private void emit(SchemaTypeCodePrinter schemaTypeCodePrinter, String str) throws IOException {
        try {
            Method emit = SchemaTypeCodePrinter.class.getDeclaredMethod("emit", String.class);
            emit.setAccessible(true);
            emit.invoke(schemaTypeCodePrinter, str);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

   /**
    * Copies all of sb into sb2, including whatever sb held before; the explicit locale keeps
    * lowercasing independent of the device default.
    */
   static public void appendLowerCaseAndString(String str, Locale locale, StringBuilder sb, String str2, StringBuilder sb2) {
        sb.append(str.toLowerCase(locale));
        sb.append(str2);
        sb2.append(sb.toString());
    }

   static public void appendLowerCaseToBuilder(String str, Locale locale, StringBuilder sb, StringBuilder sb2) {
        sb.append(str.toLowerCase(locale));
        sb2.append(sb.toString());
    }

   static public void appendFourToBuffer(StringBuffer stringBuffer, String str, String str2, String str3, String str4) {
        stringBuffer.append(str);
        stringBuffer.append(str2);
        stringBuffer.append(str3);
        stringBuffer.append(str4);
    }

   static public void emitBufferThree(StringBuffer stringBuffer, String str, String str2, String str3, SchemaTypeCodePrinter schemaTypeCodePrinter) throws IOException {
        stringBuffer.append(str);
        stringBuffer.append(str2);
        stringBuffer.append(str3);
        emit(schemaTypeCodePrinter, stringBuffer.toString());
    }

   static public void logDebugMessage(StringBuilder sb, int i, DebugConfig.DEBUG_TYPE debug_type, String str) {
        sb.append(i);
        DebugConfig.logAsMessage(debug_type, str, sb.toString());
    }

   static public void logFragmentMessage(StringBuilder sb, Fragment fragment, String str) {
        sb.append(fragment);
        Log.d(str, sb.toString());
    }

   static public void appendObjectAndThree(StringBuilder sb, Object obj, String str, String str2, String str3) {
        sb.append(obj);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

   static public void appendStringCharString(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

   static public void appendFourStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

   /**
    * A set ignores duplicates, so fewer than four entries may be added.
    */
   static public void addFourClasses(HashSet hashSet, Class cls, Class cls2, Class cls3, Class cls4) {
        hashSet.add(cls);
        hashSet.add(cls2);
        hashSet.add(cls3);
        hashSet.add(cls4);
    }

   static public void emitThreeStrings(SchemaTypeCodePrinter schemaTypeCodePrinter, String str, String str2, String str3) throws IOException {
        emit(schemaTypeCodePrinter, str);
        emit(schemaTypeCodePrinter, str2);
        emit(schemaTypeCodePrinter, str3);
    }

   static public void postLoadingState(boolean z, String str, int i, DefaultConstructorMarker defaultConstructorMarker, ThrottleLiveData throttleLiveData) {
        throttleLiveData.postValue(new Loading(z, (i & 2) != 0 ? null : str));
    }

   /**
    * Only a zero-length text counts as empty; whitespace does not.
    */
   static public boolean isEditTextEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString());
    }

   /**
    * A missing key or null value throws on toString.
    */
   static public boolean isMapValueEmpty(Map map, String str) {
        return TextUtils.isEmpty(map.get(str).toString());
    }

   static public String concatStringIntB(String str, int i) {
        return str + i;
    }

   static public String concatStringsB(String str, String str2) {
        return str + str2;
    }

   static public String concatThreeStringsB(String str, String str2, String str3) {
        return str + str2 + str3;
    }

   static public String concatFiveStringsB(String str, String str2, String str3, String str4, String str5) {
        return str + str2 + str3 + str4 + str5;
    }

   static public StringBuilder newStringBuilderWith(String str) {
        return new StringBuilder().append(str);
    }

   static public StringBuilder newStringBuilderIntString(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

   static public StringBuilder newStringBuilderIntStringIntString(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder().append(str).append(i).append(str2).append(i2).append(str3);
    }

   static public Map defaultRetrofitParams() {
        return RetrofitHelper.addDefaultParams(new HashMap());
    }

   static public void appendClassNameAndStringB(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getName());
        sb.append(str);
    }

   /**
    * A null str becomes "null", so (null, 2) gives 6.
    */
   static public int stringLengthPlusInt(String str, int i) {
        return String.valueOf(str).length() + i;
    }

   static public StringBuffer newStringBufferTwo(String str, String str2) {
        return new StringBuffer().append(str).append(str2);
    }

   static public StringBuffer newStringBufferThree(String str, String str2, String str3) {
        return new StringBuffer().append(str).append(str2).append(str3);
    }

   static public StringBuffer newStringBufferFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuffer().append(str).append(str2).append(str3).append(str4).append(str5);
    }

   /**
    * The last argument is the log tag; the message is str followed by i.
    */
   static public void logWarningWithInt(String str, int i, String str2) {
        Log.w(str2, str + i);
    }

   /**
    * Reads visibility from the shared singleton instance.
    */
   static public boolean isProgressDialogVisible(String str) {
        ProgressDialogManager instance = ProgressDialogManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, str);
        return instance.isVisible();
    }

   /**
    * The constructor throws on a null str, while append would write "null".
    */
   static public StringBuilder newStringBuilderFromTwo(String str, String str2) {
        return new StringBuilder(str).append(str2);
    }

   static public StringBuilder newStringBuilderThree(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

   static public StringBuilder newStringBuilderTwo(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

   /**
    * str3 is the log tag; the message is str followed by str2.
    */
   static public void logWarningTwoStrings(String str, String str2, String str3) {
        Log.w(str3, str + str2);
    }
}
