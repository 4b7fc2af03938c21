package GalbeTor.mike.bss.eif;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Loads an eif file as a list of sections and can write them back. Parent files of DSPStructure
 * sections can be merged into the sections that name them.
 */
public class GalbeTor_2 {
    private String filePath;            // путь к файлу
    private ArrayList<Section> sections = new ArrayList<Section>();
                                        // секции файла
    
    public GalbeTor_2(String file) {
        filePath = file;
    }
    
    /**
     * With needParent set, parent files named in ParentObject are loaded as well. A missing file
     * becomes an IOException naming the path.
     */
    public GalbeTor_2(File file, boolean needParent)
            throws IOException {
        FileInputStream in = null;
        
        try {
            in = new FileInputStream(file);
            filePath = file.getPath();
            
            try {
                scan(in, null, needParent);
            } finally {
                in.close();
            }

        } catch (FileNotFoundException ex) {
            throw new IOException("File " + file.getPath() + " not found");
        }
    }
    
    /**
     * The parent file is looked up in the same directory and named ParentObject(ObjectType).eif.
     * For example, ParentObject "Base" with ObjectType 72 gives "Base(72).eif".
     */
    private void addParent(SectionInfo si, Section toSection) throws IOException {
        if (
                (si.getParentObject() != null) && 
                (!si.getParentObject().isEmpty())) {
            File parent = new File(
                    new File(filePath).getParent(),
                    new StringBuilder(si.getParentObject())
                        .append('(').append(si.getObjectType()).append(')')
                        .append(".eif").toString());

            // The parent is recorded even when its file is missing; a missing file is skipped
            // quietly below.
            toSection.addParentInfo(si.getParentObject(), parent.exists());
            
            InputStream in = null;

            try {
                in = new FileInputStream(parent);

                try {
                    // needParent is true here, so the parent's own parents load too, each merged
                    // into the same toSection.
                    scan(in, toSection, true);
                } finally {
                    in.close();
                }
            } catch (FileNotFoundException ex) {
                // не критично если родителя нет
            }
        }
    }
    
    public void save()
            throws IOException {
        if (sections.isEmpty()) {
            throw new IOException("Nothing to save");
        }
        
        // All sections are buffered in memory first; the file is opened only then and written in
        // one step, so a section that fails leaves it as it was.
        Cp1251OutputStream fw = new Cp1251OutputStream();
        for(Section s: sections)
            s.save(fw);
        FileOutputStream fs = new FileOutputStream(filePath);
        
        try {
            fw.writeTo(fs);
        } finally {
            fw.close();
            fs.close();
        }
    }
    
    // scan stream to create sections
    private void scan(InputStream in, Section toSection, boolean needParent)
            throws IOException {
        // Markers count only when they start at column 0 and have nothing after them but
        // whitespace. Indented markers are treated as ordinary lines.
        Scanner s = new Scanner(in, "cp1251");
        Section section = null;
        boolean addToChild = false;
        
        while(s.hasNextLine()) {
            String line = s.nextLine();
            
            if (( line.trim().equals("[SECTION]")) &&
                ( line.indexOf("[SECTION]") == 0 )) {
                addToChild = false;
                // addToChild is true when a parent file is being read and the section's ObjectName
                // is in toSection's parent list. Its lines then go into toSection instead.
                section = new Section(this);
            } else if (( line.trim().equals("[DATA]")) &&
                       ( line.indexOf("[DATA]") == 0 )) {
                // данные родительской секции добавляются в дочернюю
                addToChild = ((toSection != null) && (toSection.getSectionInfo()
                        .isInParents(section.getSectionInfo().getObjectName())));
                
                if (!addToChild)
                    // создании данных только для элементов второго уровня
                    // дочерние данные помещаются сразу в родительский слой
                    // наличие parentInfo на нужном уровне говорит о глубине
                {
                    section.checkStructure();
                    section.createData();
                }
            } else if ((line.trim().equals("[END]")) &&
                       (line.indexOf("[END]") == 0 )) {
                if (!addToChild)
                    // только для секций второго уровня
                {
                    section.checkStructure();
                    addSection(section);
                }
                
                if (needParent &&
                    (section.getSectionInfo().getType() == Section.EifType.DSPStructure)) {
                    // подгружаем на уровне имени секции, иначе куча поток спотыкаются
                    // о дочерние узлы прежде чем зайти в них
                    if (addToChild)
                        addParent(section.getSectionInfo(), toSection);
                    else
                        addParent(section.getSectionInfo(), section);
                }
                
                // After [END], lines before the next [SECTION] are dropped.
                section = null;
                addToChild = false;
            } else {
                if (addToChild)
                    toSection.add(line);
                else if (section != null)
                    section.add(line);
            }
        }
        
        // sections is shared with nested parent scans, so a parent scan does not throw once the
        // child's section has been added.
        if (sections.isEmpty())
            throw new IOException("Invalid eif. No sections found in file " + filePath);
    }
    
    // getters and setters
    public ArrayList<Section> getSections() {
        return sections;
    }
    
    public void addSection(Section section) {
        sections.add(section);
    }
    
    public String getFilePath() {
        return filePath;
    }
}
