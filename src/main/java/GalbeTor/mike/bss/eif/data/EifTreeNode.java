package GalbeTor.mike.bss.eif.data;

import GalbeTor.mike.bss.eif.Cp1251OutputStream;

import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Узел в структуре объекта
 * @see javax.swing.tree.DefaultMutableTreeNode
 *
 */
public class EifTreeNode extends DefaultMutableTreeNode {

    /**
     * Конструктор
     * @param name наименование
     */
    public EifTreeNode(final String name) {
        // Parent level 0 is used when no level is given.
        this(name, 0);
    }

    /**
     * Конструктор
     * @param name наименование
     * @param parentLevel уровень родительского узла
     */
    public EifTreeNode(final String name, final int parentLevel) {
        // Every node's user object is a NodeObject. The getters below cast to it, so replacing the
        // user object with another type makes them throw ClassCastException.
        setUserObject(new NodeObject(name, parentLevel));
    }

    /**
     * Изменение значения
     * @param value данные
     */
    public void setValue(final Object value) {
        ((NodeObject) getUserObject()).setValue(value);
    }

    /**
     * Поиск среди дочерних узлов узла, равного заданному
     * @param node узел (дерево)
     * @return индекс или -1
     */
    public int contains(final EifTreeNode node) {
        // Full comparison: name, type and value must all match. The first matching child index is
        // returned.
        for (int i = 0; i < getChildCount(); i++) {
            if (((EifTreeNode) getChildAt(i)).getUserObject()
                    .equals(node.getUserObject())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as contains, but only names are compared, so "Count:integer = 5" matches
     * "Count:string = x".
     */
    public int containsByName(final EifTreeNode node) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((NodeObject) ((EifTreeNode) getChildAt(i)).getUserObject())
                    .equalsByName(node.getUserObject())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Получение значения Name (наименование)
     * @return значение Name
     */
    public String getName() {
        return ((NodeObject) getUserObject()).getVal().getName();
    }

    /**
     * Получение значения ValueType (тип значения)
     * @return значение ValueType
     */
    public EifValue.EifValueType getValueType() {
        return ((NodeObject) getUserObject()).getVal().getValueType();
    }

    /**
     * Получение значения Value (данные)
     * @return значение Value
     */
    public Object getValue() {
        return ((NodeObject) getUserObject()).getVal().getValue();
    }

    /**
     * Сохранение объекта в поток
     * @param writer поток
     * @param level уровень узла
     * @throws IOException ошибка записи
     */
    public void save(final Cp1251OutputStream writer, final int level) throws IOException {
        // The root itself is never written, and its children are written at the given level. Each
        // line is indented two spaces per level plus two more, so level 0 gives 2 spaces and level
        // 1 gives 4.
        int curlevel = level;
        if (!isRoot()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i <= curlevel; i++) {
                builder.append("  ");
            }

            // DefaultMutableTreeNode.toString returns the user object's text, so this writes the
            // EifValue form, e.g. "Count:integer = 5".
            builder.append(toString());
            writer.write(builder.toString());
            writer.newLine();
            // Children go one level deeper than this node.
            curlevel++;
        }

        if (!isLeaf()) {
            for (Object node : children) {
                ((EifTreeNode) node).save(writer, curlevel);
            }
        }
    }

    /**
     * Дублирование объекта и его подузлов
     * @return дубль (клон) объекта
     */
    @Override
    public EifTreeNode clone() {
        // super.clone returns a node with no parent or children that shares the same NodeObject.
        // Children are cloned here, but user objects stay shared, so setValue on the copy also
        // changes the original.
        EifTreeNode result = (EifTreeNode) super.clone();
        for (int i = 0; i < getChildCount(); i++) {
            result.add(((EifTreeNode) getChildAt(i)).clone());
        }
        return result;
    }

    /**
     * Сервисный класс для хранения данных в объекте
     */
    public class NodeObject {

        /**
         * Данные в виде экземпляра класса {@link EifValue}
         */
        private EifValue val;

        /**
         * Уровень родительского узла
         */
        private int parentLevel;

        /**
         * Конструктор
         * @param name наименование
         * @param parentLevel уровень родительского узла
         */
        public NodeObject(final String name, final int parentLevel) {
            super();
            val = new EifValue(name);
            // The tree view uses this level to pick the node's color.
            this.parentLevel = parentLevel;
        }

        /**
         * Изменение значения
         * @param value данные
         */
        public void setValue(final Object value) {
            val.setValue(value);
        }

        /**
         * Приведение значения к виду строки символов
         */
        public String toString() {
            return val.toString();
        }

        /**
         * Проверка эквивалентности (объект в целом)
         * @param obj проверяемый объект
         */
        public boolean equals(final Object obj) {
            // Equal only to another NodeObject with an equal EifValue. Parent level is ignored
            // here, as in hashCode.
            boolean result = false;
            if (obj instanceof NodeObject) {
                result = val.equals(((NodeObject) obj).val);
            }
            return result;
        }

        /**
         * Проверка эквивалентности (только наименование)
         * @param obj проверяемый объект
         */
        public boolean equalsByName(final Object obj) {
            boolean result = false;
            if (obj instanceof NodeObject) {
                result = val.equalsByName(((NodeObject) obj).val);
            }
            return result;
        }

        /**
         * Получение хеш-кода объекта для сравнения в целом
         */
        public int hashCode() {
            return val.hashCode();
        }

        /**
         * Получение уровня родительского узла
         * @return значение ParentLevel
         */
        public int getParentLevel() {
            return parentLevel;
        }

        /**
         * Изменение уровня родительского узла
         * @param parentLevel новое значение
         */
        public void setParentLevel(final int parentLevel) {
            this.parentLevel = parentLevel;
        }

        /**
         * Returns the live EifValue, so changes through it affect this node.
         */
        public EifValue getVal() {
            return val;
        }
    }
}
