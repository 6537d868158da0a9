/*
 * Retrofit converter factory that turns enum, boxed or primitive number, boolean, char and String
 * parameters into text/plain request bodies holding their string form. create() builds one shared
 * instance on its first call and returns that same object on every later call. Retrofit calls
 * requestBodyConverter once per parameter type and uses the converter it returns for each value of
 * that type. Types outside the handled set get null, which tells Retrofit to try the next
 * registered factory.
 */
package com.bridabex.inventoryapp.qnet.converters;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

 public class PrimitiveConverterFactory extends Converter.Factory {



  /**
   * Every body this factory builds carries this media type, so the server receives plain text
   * rather than JSON.
   */
  public static final MediaType MEDIA_TYPE = MediaType.parse("text/plain");

  /**
   * Static so that every create() call returns the same object; it is set on the first call and
   * never reset.
   */
  public static PrimitiveConverterFactory sInstance;

  public static Converter.Factory create() {
    if(sInstance == null) {
      sInstance = new PrimitiveConverterFactory();
    }

    return sInstance;
  };

  @Override
  public Converter<?, RequestBody> requestBodyConverter(
    Type type,
    Annotation[] parameterAnnotations,
    Annotation[] methodAnnotations,
    Retrofit retrofit
  ) {
    // Enums are checked first because each enum is its own Class; the body is the constant's
    // toString(), so a constant named picture becomes the text picture unless the enum overrides
    // toString().
    if(type instanceof Class && ((Class)type).isEnum()) {
      return new Converter<Enum<?>, RequestBody>() {
        @Override
        public RequestBody convert(Enum<?> value) {
          return RequestBody.create(MEDIA_TYPE, value.toString());
        }
      };
    } else if (Integer.class.equals(type) || int.class.equals(type)) {
      return new Converter<Integer, RequestBody>() {
        @Override public RequestBody convert(Integer value) {
          return RequestBody.create(MEDIA_TYPE, Integer.toString(value));
        }
      };
    } else if (Boolean.class.equals(type) || boolean.class.equals(type)) {
      return new Converter<Boolean, RequestBody>() {
        @Override public RequestBody convert(Boolean value) {
          return RequestBody.create(MEDIA_TYPE, Boolean.toString(value));
        }
      };
    } else if (Byte.class.equals(type) || byte.class.equals(type)) {
      return new Converter<Byte, RequestBody>() {
        @Override public RequestBody convert(Byte value) {
          return RequestBody.create(MEDIA_TYPE, Byte.toString(value));
        }
      };
    } else if (Character.class.equals(type) || char.class.equals(type)) {
      return new Converter<Character, RequestBody>() {
        @Override public RequestBody convert(Character value) {
          return RequestBody.create(MEDIA_TYPE, Character.toString(value));
        }
      };
    } else if (Long.class.equals(type) || long.class.equals(type)) {
      return new Converter<Long, RequestBody>() {
        @Override public RequestBody convert(Long value) {
          return RequestBody.create(MEDIA_TYPE, Long.toString(value));
        }
      };
    } else if (Float.class.equals(type) || float.class.equals(type)) {
      return new Converter<Float, RequestBody>() {
        @Override public RequestBody convert(Float value) {
          return RequestBody.create(MEDIA_TYPE, Float.toString(value));
        }
      };
    } else if (Double.class.equals(type) || double.class.equals(type)) {
      return new Converter<Double, RequestBody>() {
        @Override public RequestBody convert(Double value) {
          return RequestBody.create(MEDIA_TYPE, Double.toString(value));
        }
      };
    } else if (Short.class.equals(type) || short.class.equals(type)) {
      return new Converter<Short, RequestBody>() {
        @Override public RequestBody convert(Short value) {
          return RequestBody.create(MEDIA_TYPE, Short.toString(value));
        }
      };
    } else if (String.class.equals(type)) {
      return new Converter<String, RequestBody>() {
        @Override public RequestBody convert(String value) {
          return RequestBody.create(MEDIA_TYPE, value);
        }
      };
    } else if (Void.class.equals(type) || void.class.equals(type)) {
      return new Converter<Void, RequestBody>() {
        @Override public RequestBody convert(Void value) {
          return null;
        }
      };
    }

    // Returning null declines the type, so Retrofit moves on to the other converter factories it
    // was built with.
    return null;
  }
}
