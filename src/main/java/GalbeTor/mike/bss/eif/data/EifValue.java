package GalbeTor.mike.bss.eif.data;

/**
 * Описатель значения вида "имя:тип = значение"
 */
public class EifValue {

    /**
     * Наименование
     */
    private String name;
    /**
     * Тип данных
     */
    private EifValueType type;
    /**
     * Данные
     */
    private Object value;

    /**
     * Возможные значения Type (тип данных)
     */
    public enum EifValueType {

        /**
         * Раздел
         */
        SECTION,
        /**
         * Удаленная запись
         */
        DELETED,
        /**
         * Строка
         */
        STRING,
        /**
         * Целое число
         */
        INTEGER,
        /**
         * Логическое
         */
        BOOLEAN,
        /**
         * Число с плавающей точкой
         */
        DOUBLE,
        /**
         * Вариант
         */
        VARIANT,
        /**
         * Поток бинарных данных
         */
        BINARY
    }

    /**
     * Конструктор
     * @param entry строка вида "имя", "имя:тип" или "имя:тип = значение"
     */
    public EifValue(final String entry) {
        // Accepted forms: "Name" is a SECTION, "Name:type" has no value, and "Name:type = value"
        // keeps the trimmed value text. E.g. "Count:integer = 5" gives name "Count", type INTEGER,
        // value "5".
        int delimIndx = entry.indexOf(':');

        if (delimIndx == -1) {
            this.name = entry.trim();
            this.type = EifValueType.SECTION;
        } else {
            this.name = entry.substring(0, delimIndx).trim();

            int delimIndx2 = entry.indexOf('=');
            if (delimIndx2 == -1) {
                // The type word is matched case-insensitively. An unknown word makes valueOf throw
                // IllegalArgumentException.
                this.type = EifValueType.valueOf(entry.substring(delimIndx + 1).trim().toUpperCase());
            } else {
                this.type = EifValueType.valueOf(entry.substring(delimIndx + 1, delimIndx2).trim().toUpperCase());
                // The value is stored as a String whatever the declared type.
                this.value = entry.substring(delimIndx2 + 1).trim();
            }
        }
    }

    /**
     * Изменение значения
     * @param value данные
     */
    public void setValue(final Object value) {
        this.value = value;
    }

    /**
     * Получение типа данных
     * @return значение Type в виде экземпляра класса EifValueType
     */
    public EifValueType getValueType() {
        return type;
    }

    /**
     * Приведение типа данных к виду строки
     * @param valueType тип в виде экземпляра класса EifValueType
     */
    public String getTypeStr(final EifValueType valueType) {
        // DELETED is written upper-case and other types lower-case, e.g. "integer". The
        // constructor upper-cases before valueOf, so both forms read back.
        return valueType != EifValueType.DELETED ? valueType.toString().toLowerCase() : valueType.toString();
    }

    /**
     * Получение значения Name (наименование)
     * @return значение Name
     */
    public String getName() {
        return name;
    }

    /**
     * Получение значения Value (данные)
     * @return значение Value
     */
    public Object getValue() {
        return value;
    }

    /**
     * Приведение значения к виду строки символов
     */
    public String toString() {
        // Output mirrors the constructor forms: a section gives "Name", a deleted entry
        // "Name:DELETED", others "Name:integer = 5". A null value gives "Name:integer", as read.
        return this.type == EifValueType.SECTION
                ? this.name
                : this.name + ":" + (type == EifValueType.DELETED || this.value == null ? getTypeStr(this.type) : getTypeStr(this.type) + " = " + this.value);
    }

    /**
     * Проверка эквивалентности (объект в целом)
     * @param obj проверяемый объект
     */
    public boolean equals(final Object obj) {
        boolean result = false;
        if (obj instanceof EifValue) {

            // A null name never equals anything, not even another null name.
            result = this.name != null ? this.name.equals(((EifValue) obj).name) : false;

            if (result) {
                result = this.type != null ? this.type.equals(((EifValue) obj).type) : false;
            }

            if (result) {
                // Two null values count as equal.
                result = this.value != null ? this.value.equals(((EifValue) obj).value) : (((EifValue) obj).value == null);
            }
        }
        return result;
    }

    /**
     * Проверка эквивалентности (только наименование)
     * @param obj проверяемый объект
     */
    public boolean equalsByName(final Object obj) {
        boolean result = false;
        if (obj instanceof EifValue) {
            // Only names are compared, so type and value may differ.
            result = this.name != null ? this.name.equals(((EifValue) obj).name) : false;
        }
        return result;
    }

    /**
     * Получение хеш-кода объекта для сравнения в целом
     */
    public int hashCode() {
        // Combines name, type and value, the same fields equals compares, so equal values give
        // equal hashes.
        int hash = 3;
        hash = 37 * hash + ( this.name != null ? this.name.hashCode() : 0 );
        hash = 37 * hash + ( this.type != null ? this.type.hashCode() : 0 );
        hash = 37 * hash + ( this.value != null ? this.value.hashCode() : 0 );
        return hash;
    }
}
