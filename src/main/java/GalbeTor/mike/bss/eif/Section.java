/*
 * Holds one section of an eif file: header attributes in a SectionInfo and, after the header, a
 * data model whose kind depends on the section type. Parsing feeds it line by line through add(),
 * which fills header fields until createData() picks the model and switches the section into data
 * mode; from then on every line goes to that model. checkStructure() checks the required header
 * fields for the type and then the data, and save() writes the same [SECTION], header, [DATA],
 * data, [END] layout the parser reads.
 */
package GalbeTor.mike.bss.eif;

import GalbeTor.mike.bss.eif.data.EifDataList;
import GalbeTor.mike.bss.eif.data.EifDataModel;
import GalbeTor.mike.bss.eif.data.EifDataTable;
import GalbeTor.mike.bss.eif.data.EifDataTree;
import GalbeTor.mike.bss.eif.data.EifTreeDataModel;

import java.io.IOException;

/**
 * Eif section representation
 */
public class Section {
    
    /**
     * Constant names double as header keys: add() maps a key to a constant by its exact,
     * case-sensitive name.
     */
    public enum SectionInfoType {
        Name,
        Type,
        Version,
        ObjectType,
        ObjectName,
        TableName,
        ParentObject,
        RootNode,
        SectionID
    }
    
    /**
     * Values accepted for the Type header; SectionInfo.setType parses them by exact name, and
     * save() writes them back under the same name.
     */
    public enum EifType {
        DSPStructure,
        LocalizedResource,
        TableData
    }
    
    private GalbeTor_2 owner;
    private EifDataModel data = null;
    /**
     * True until createData() runs; decides whether add() parses a header attribute or passes the
     * line on to data.
     */
    private boolean isHeader = true;
    private SectionInfo info;
    
    public Section(GalbeTor_2 owner, SectionInfo info) {
        this.owner = owner;
        this.info = info;
    }
    
    public Section(GalbeTor_2 owner) {
        this(owner, new SectionInfo());
    }
    
    public GalbeTor_2 getOwner() {
        return owner;
    }
    
    public SectionInfo getSectionInfo() {
        return info;
    }
    
    // проверка после добавления секции
    // наличие обязательных полей
    public void checkStructure() throws IOException {
        // Switching on a null enum would throw NullPointerException, so a section with no Type
        // attribute is rejected first.
        if (info.getType() == null)
            throw new IOException("Invalid eif. Bad type value");
        
        switch(info.getType()) {
            case DSPStructure:
                // DSPStructure needs Name, Version, ObjectType and ObjectName; its TableName,
                // ParentObject and RootNode may be absent.
                if ((info.getName() == null) || (info.getName().isEmpty()) ||
                    (info.getVersion() == null) || (info.getVersion().isEmpty()) ||
                    (info.getObjectType() == -1) || // значит не заполнялось
                    (info.getObjectName() == null) || (info.getObjectName().isEmpty()))
                    throw new IOException("Invalid eif. Bad section structure");
            break;
            case LocalizedResource:
                if ((info.getName() == null) || (info.getName().isEmpty()) ||
                    (info.getVersion() == null) || (info.getVersion().isEmpty()) ||
                    (info.getSectionID() == null) || (info.getSectionID().isEmpty()))
                    throw new IOException("Invalid eif. Bad section structure");
            break;
            case TableData:
                if ((info.getName() == null) || (info.getName().isEmpty()) ||
                    (info.getVersion() == null) || (info.getVersion().isEmpty()) ||
                    (info.getTableName() == null) || (info.getTableName().isEmpty()))
                    throw new IOException("Invalid eif. Bad section structure");
            break;
        }
        
        // проверка на данные
        if (data != null)
            data.checkStructure();
    }
    
    // создание данных по типу секции
    public void createData() {
        // Relies on Type being set; the parser calls checkStructure() just before this, which
        // guarantees it.
        switch(info.getType()) {
            case DSPStructure:
                data = new EifDataTree(info.getObjectName());
            break;
            case LocalizedResource:
                data = new EifDataList();
            break;
            case TableData:
                data = new EifDataTable();
            break;
        }
        
        // From here on add() sends every line to data, including blank ones, which the header
        // branch skips.
        isHeader = false;
    }
    
    // по имени поля возвращает тип поля
    // или исключение сигнализирует о несуществующем поле
    private SectionInfoType getSectionInfoType(String sName) throws IOException {
        try {
            // valueOf matches the exact, case-sensitive constant name, e.g. "name" fails and
            // becomes an IOException; the caller trims surrounding spaces first.
            return SectionInfoType.valueOf(sName);
        } catch (IllegalArgumentException e) {
            throw new IOException("Illegal section param name", e);
        }
    }
    
    // добавляем строки в секцию
    // при условии что идет заголовок, то парсим строки в параметры
    // иначе строки идут в данные
    public void add(String line) throws IOException {
        if (isHeader) {
            if (line.trim().isEmpty())
                return;
            
            // Splitting "Name = Foo" gives ["Name ", " Foo"]; a line made only of '=' signs splits
            // to an empty array, which is the length-0 case below.
            String[] param = line.split("=");
            if (param.length < 1) {
                throw new IOException("Bad section attribute");
            }
            // значение атрибута может отсутствовать, тогда оно пустое
            SectionInfoType infoType = getSectionInfoType(param[0].trim());
            // Only exactly two parts set a value: "Name" or "Name=" yields one part and a value
            // holding another '=' yields three, and both leave the value empty.
            String value = "";
            if (param.length == 2)
                value = param[1].trim();
            
            switch(infoType) {
                case Name:
                    info.setName(value);
                break;
                case Type:
                    // The Type, Version and ObjectType setters validate and throw IOException on
                    // bad text, so one bad header line stops the whole scan.
                    info.setType(value);
                break;
                case Version:
                    info.setVersion(value);
                break;
                case ObjectType:
                    info.setObjectType(value);
                break;
                case ObjectName:
                    info.setObjectName(value);
                break;
                case TableName:
                    info.setTableName(value);
                break;
                case ParentObject:
                    info.setParentObject(value);
                break;
                case RootNode:
                    info.setRootNode(value);
                break;
                case SectionID:
                    info.setSectionID(value);
                break;
                default:
                    throw new IOException("Unknown section attribute");
            }
        } else {
            // Data lines are passed untrimmed to the model chosen in createData().
            data.add(line);
        }
    }
    
    // добавляет информацию о родительской секции
    public void addParentInfo(String fileName, boolean exists) {
        // уровень наследования будет равен количеству таких файлов - 1
        info.addParentInfo(fileName, exists);
        // The parents list starts with the section's own object name, so the first parent added
        // makes its size 2 and the tree's parent level 1; only tree models track this level.
        if (data instanceof EifTreeDataModel)
            ((EifTreeDataModel)data).setParentLevel(info.getParents().size() - 1);
    }
    
    // getters and setters
    public EifDataModel getData() {
        return data;
    }
    
    public void setData(EifDataModel source) {
        data = source;
    }
    
    // запись секции в файл
    public void save(Cp1251OutputStream fw) throws IOException {
        // Markers and header keys match what the parser looks for, so a saved file can be read
        // back.
        fw.write("[SECTION]");
        fw.newLine();
        
        // разная обработка в разном типе данных
        switch(info.getType()) {
            case DSPStructure:
                fw.write("Name = " + info.getName());
                fw.newLine();
                
                // The enum's name is written, which is the text SectionInfo.setType accepts.
                fw.write("Type = " + info.getType());
                fw.newLine();
                
                fw.write("Version = " + info.getVersion());
                fw.newLine();
                
                fw.write("ObjectType = " + info.getObjectType());
                fw.newLine();
                
                fw.write("ObjectName = " + info.getObjectName());
                fw.newLine();
                
                // A field that was never set is concatenated as the text "null".
                fw.write("TableName = " + info.getTableName());
                fw.newLine();
                
                fw.write("ParentObject = " + info.getParentObject());
                fw.newLine();
                
                fw.write("RootNode = " + info.getRootNode());
                fw.newLine();
            break;
            case LocalizedResource:
                fw.write("Name = " + info.getName());
                fw.newLine();
                
                fw.write("Type = " + info.getType());
                fw.newLine();
                
                fw.write("Version = " + info.getVersion());
                fw.newLine();
                
                fw.write("SectionID = " + info.getSectionID());
                fw.newLine();
            break;
            case TableData:
                fw.write("Name = " + info.getName());
                fw.newLine();
                
                fw.write("Type = " + info.getType());
                fw.newLine();
                
                fw.write("Version = " + info.getVersion());
                fw.newLine();
                
                fw.write("TableName = " + info.getTableName());
                fw.newLine();
            break;
        }
        
        fw.write("[DATA]");
        fw.newLine();
        
        // The data model writes its own lines between the [DATA] and [END] markers.
        data.save(fw);
        
        fw.write("[END]");
        fw.newLine();
    }
}
