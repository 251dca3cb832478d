package com.amazon.firecard;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;
import com.fasterxml.jackson.databind.type.SimpleType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Public class to help with serialization of builder POJOs into JSON
 */
public class SerializationHelper {
    /**
     * The mapper is shared by every instance. It skips null fields and ignores unknown properties
     * on read. It sorts properties so output order is stable. It reads and writes fields only,
     * with getters and setters never auto-detected.
     */
    static final ObjectMapper mapper = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true) // consistent property ordering
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE) // disable all auto-detection
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY); // and then expose all FIELDS

    static {
        // this custom tweak replaces List, Set and Map implementation class names with ArrayList, HashSet and
        // HashMap in the type ids
        final SimpleType javaLangObjectType = SimpleType.constructUnsafe(Object.class);
        final TypeFactory tf = TypeFactory.defaultInstance();
        // Any List, Set or Map value gets the type id ArrayList, HashSet or HashMap, whatever
        // implementation was written. Reading the JSON back therefore builds those classes. Every
        // other value keeps its own class name as its id.
        final ClassNameIdResolver idResolver = new ClassNameIdResolver(javaLangObjectType, tf) {
            @Override
            public String idFromValue(Object value) {
                final Class clazz = value.getClass();
                if (List.class.isAssignableFrom(clazz))
                    return ArrayList.class.getName();
                if (Set.class.isAssignableFrom(clazz))
                    return HashSet.class.getName();
                if (Map.class.isAssignableFrom(clazz))
                    return HashMap.class.getName();
                return super.idFromValue(value);
            }

        };
        // Default typing applies only to properties declared as Object, such as the values of the
        // extras map. Each such value is written as a two-element array of type id and value. This
        // runs once, at class initialization, before any call can use the shared mapper.
        mapper.setDefaultTyping(new ObjectMapper.DefaultTypeResolverBuilder(ObjectMapper.DefaultTyping.JAVA_LANG_OBJECT)
                .inclusion(JsonTypeInfo.As.WRAPPER_ARRAY)
                .init(JsonTypeInfo.Id.CLASS, idResolver));
    }

    /**
     * Serialize to JSON the given POJO
     *
     * @param objectBuilder the POJO builder to serialize
     * @return the serialized JSON object as a {@link String}
     * @throws ProcessingException if a {@link JsonProcessingException} occurs while processing the JSON
     */
    public String writeObjectAsString(Object objectBuilder) throws ProcessingException {
        try {
            // Jackson's checked exception is wrapped so callers handle only ProcessingException.
            return mapper.writeValueAsString(objectBuilder);
        } catch (JsonProcessingException e) {
            throw new ProcessingException(e);
        }
    }
}
