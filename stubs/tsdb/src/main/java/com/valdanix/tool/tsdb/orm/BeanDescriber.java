// Stand-in for the maker's TSDB ORM bean describer (its library is not in this repository).
package com.valdanix.tool.tsdb.orm;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The metric, time field, value fields and tag fields of a model, read from its annotations (superclasses too).
 */
public class BeanDescriber<T> {

    private final Class<T> type;

    private Field timeField;

    private final List<Field> valueFields = new ArrayList<>();

    private final List<Field> tagFields = new ArrayList<>();

    public BeanDescriber(Class<T> type) {
        this.type = type;
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(TimeField.class)) {
                    timeField = field;
                } else if (field.isAnnotationPresent(ValueField.class)) {
                    valueFields.add(field);
                } else if (field.isAnnotationPresent(TagField.class)) {
                    tagFields.add(field);
                }
            }
        }
    }

    public Class<T> getType() {
        return type;
    }

    public String getMetric() {
        return type.getAnnotation(Metric.class).name();
    }

    public Field getTimeField() {
        return timeField;
    }

    public List<Field> getTagFields() {
        return tagFields;
    }

    public List<String> getValueNames() {
        return valueFields.stream().map(Field::getName).collect(Collectors.toList());
    }

    public List<String> getTagNames() {
        return tagFields.stream().map(Field::getName).collect(Collectors.toList());
    }

    /** the value and tag fields (the columns of a query result besides its time) */
    public List<Field> getBeanFieldDescribers() {
        List<Field> fields = new ArrayList<>(valueFields);
        fields.addAll(tagFields);
        return fields;
    }
}
