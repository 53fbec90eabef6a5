/*
 * Internal frame for choosing a mail-merge template. The upper panel holds a path field with
 * browse, help and next buttons, and the lower panel lists the files in a fixed template folder.
 * Each control gets its own small listener class from this package. Each listener holds the frame
 * and reads or writes its package-private fields dpath, templateList and templateDir. Every path
 * change, whether typed, browsed or picked from the list, ends in getSelectedTemplate, the only
 * place that enables or disables the next button. The next listener then loads the chosen file and
 * opens the recipients dialog.
 */
package app.letter.dialogs;

import app.callback.BooleanCallback;
import app.callback.ResultCallback;

import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTitledPanel;

public final class MailMergeFrame
        extends javax.swing.JInternalFrame
        implements BooleanCallback, ResultCallback {

    /**
     * Of these buttons, only b4Weiter changes state after construction, and only through
     * getSelectedTemplate.
     */
    private JButton b0Hilfe, b1Durch, b2Ordner, b3Refresh, b4Weiter;
    /**
     * Package-private so the browse, selection and key listeners can read and set it. Its text
     * alone decides which template is chosen.
     */
    JTextField dpath;
    private JLabel lbhint, lbl1Path, lblinfo;
    private JScrollPane scrlpnl;
    private JXTitledPanel titelPanel1, titelPanel2;
    /**
     * Package-private for the click and selection listeners. Its model holds bare file names, so
     * listeners prefix templateDir to build a path.
     */
    JList templateList;
    private JPanel mailMergePanel;
    private JTabbedPane tabs;

    /**
     * This is the folder listed by loadTemplates and opened by the folder button. It is assigned
     * once, in the constructor, after the layout is built.
     */
    String templateDir;

    /**
     * Builds the components and wires one listener per control. It lays out two titled panels
     * inside a single tab and packs. Only then does it resolve the template folder and fill the
     * list.
     */
    public MailMergeFrame() {
        tabs = new javax.swing.JTabbedPane();
        mailMergePanel = new javax.swing.JPanel();
        titelPanel1 = new org.jdesktop.swingx.JXTitledPanel();
        lbl1Path = new javax.swing.JLabel();
        dpath = new javax.swing.JTextField();
        b1Durch = new javax.swing.JButton();
        b4Weiter = new javax.swing.JButton();
        b0Hilfe = new javax.swing.JButton();
        titelPanel2 = new org.jdesktop.swingx.JXTitledPanel();
        lblinfo = new javax.swing.JLabel();
        scrlpnl = new javax.swing.JScrollPane();
        templateList = new javax.swing.JList();
        b2Ordner = new javax.swing.JButton();
        lbhint = new javax.swing.JLabel();
        b3Refresh = new javax.swing.JButton();

        titelPanel1.setTitle("Serienbrief-Vorlage auswählen");

        lbl1Path.setText("Vorlage");

        // Every key release revalidates the typed path, so the next button follows the text while
        // it is edited.
        dpath.addKeyListener(new PathKeyListener(this));

        // Icons come from the classpath. If a resource is absent, getResource returns null and the
        // ImageIcon constructor throws, which aborts building the frame.
        b1Durch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        b1Durch.setText("Durchsuchen");
        b1Durch.addActionListener(new BrowseListener(this));

        b4Weiter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        b4Weiter.setText("Weiter");
        // Starts disabled because the path field starts empty. Only getSelectedTemplate turns it
        // on, once the text names an existing file.
        b4Weiter.setEnabled(false);
        b4Weiter.addActionListener(new NextListener(this));

        b0Hilfe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/hilfe.png"))); // NOI18N
        b0Hilfe.setText("Hilfe");
        b0Hilfe.addActionListener(new HelpListener(this));

        javax.swing.GroupLayout titelPanel1Layout = new javax.swing.GroupLayout(titelPanel1.getContentContainer());
        titelPanel1.getContentContainer().setLayout(titelPanel1Layout);
        // Row one holds label, path field and browse button; the field has preferred width 409 and
        // stretches. Row two holds help at a fixed 97, a stretchable gap of preferred 357, and
        // next at a fixed 124. This keeps next at the right edge.
        titelPanel1Layout.setHorizontalGroup(
                titelPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(titelPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(titelPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(titelPanel1Layout.createSequentialGroup()
                .addComponent(lbl1Path)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dpath, javax.swing.GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b1Durch))
                .addGroup(titelPanel1Layout.createSequentialGroup()
                .addComponent(b0Hilfe, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 357, Short.MAX_VALUE)
                .addComponent(b4Weiter, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Label, browse button and field share a baseline. Below them, help may grow from a height
        // of 37, while next stays fixed at 37.
        titelPanel1Layout.setVerticalGroup(
                titelPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(titelPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(titelPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lbl1Path)
                .addComponent(b1Durch)
                .addComponent(dpath, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(titelPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(b0Hilfe, javax.swing.GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
                .addComponent(b4Weiter, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        titelPanel2.setTitle("Vorlagen-Ordner für Serienbriefe");

        lblinfo.setText("Info");

        // The mouse listener acts on double clicks, and the selection listener copies the selected
        // entry into the path field.
        templateList.addMouseListener(new TemplateClickListener(this));
        templateList.addListSelectionListener(new TemplateSelectionListener(this));
        scrlpnl.setViewportView(templateList);

        b2Ordner.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        b2Ordner.setText("Vorlagen-Ordner öffnen");
        b2Ordner.addActionListener(new OpenFolderListener(this));

        lbhint.setText("Doppelklick auf einen Eintrag öffnet die Vorlage zur Bearbeitung");

        b3Refresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        b3Refresh.setText("Liste Aktualisieren");
        b3Refresh.addActionListener(new RefreshListener(this));

        javax.swing.GroupLayout titelPanel2Layout = new javax.swing.GroupLayout(titelPanel2.getContentContainer());
        titelPanel2.getContentContainer().setLayout(titelPanel2Layout);
        // The list and both labels prefer width 578 and stretch. Refresh prefers 244 and may grow,
        // while the folder button is fixed at 328, so extra width goes to refresh.
        titelPanel2Layout.setHorizontalGroup(
                titelPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, titelPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(titelPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(scrlpnl, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                .addComponent(lblinfo, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                .addComponent(lbhint, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, titelPanel2Layout.createSequentialGroup()
                .addComponent(b3Refresh, javax.swing.GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b2Ordner, javax.swing.GroupLayout.PREFERRED_SIZE, 328, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The two buttons share a baseline at the top. Next comes the list, preferred height 240,
        // which takes up extra height, then the info and hint labels.
        titelPanel2Layout.setVerticalGroup(
                titelPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(titelPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(titelPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(b3Refresh)
                .addComponent(b2Ordner))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrlpnl, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblinfo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbhint)
                .addContainerGap())
        );

        javax.swing.GroupLayout mailMergePanelLayout = new javax.swing.GroupLayout(mailMergePanel);
        mailMergePanel.setLayout(mailMergePanelLayout);
        mailMergePanelLayout.setHorizontalGroup(
                mailMergePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(mailMergePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mailMergePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(titelPanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(titelPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The upper panel is held at its preferred height, and the lower one takes all remaining
        // height, so enlarging the frame grows the template list.
        mailMergePanelLayout.setVerticalGroup(
                mailMergePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(mailMergePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titelPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(titelPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabs.addTab("Serienbrief", mailMergePanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabs prefer 627 by 547 and grow with the frame.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame from the preferred sizes given by the layouts above.
        pack();

        templateDir = Control.AppPaths.getTemplatesPath("serienbriefe");
        File f = new File(templateDir);
        lblinfo.setText("Hier werden alle Vorlagen aufgelistet, die sich im Ordner " + f.getAbsolutePath() + " befinden");

        // a missing folder is created; it has no templates to list yet
        if (!f.isDirectory()) {
            f.mkdirs();
        } else {
            loadTemplates();
        }
    }

    /**
     * Builds a new model on each call, so a refresh replaces the entries rather than adding to
     * them.
     */
    final void loadTemplates() {
        DefaultListModel dm = new DefaultListModel();
        File f = new File(templateDir);
        File[] files = f.listFiles();
        // listFiles returns null when the folder is missing or cannot be read. The method then
        // returns early, and the previous model and its entries stay in place.
        if (files == null) {
            return;
        }
        // Only regular files are listed, by name; subfolders are skipped. The order is whatever
        // listFiles returns, and File does not promise any order.
        for (File file : files) {
            if (file.isFile()) {
                dm.addElement(file.getName());
            }
        }
        // Setting a new model also clears the list selection.
        templateList.setModel(dm);
    }

    /**
     * Returns the path field as a File only when it names an existing regular file, otherwise
     * null. It also enables the next button in exactly that case. For example, a path naming a
     * folder fails isFile, so the button is disabled and null is returned. A relative path is
     * resolved against the working directory.
     */
    final File getSelectedTemplate() {
        File f = new File(dpath.getText());
        b4Weiter.setEnabled(f.isFile());
        if (f.isFile()) {
            return f;
        }
        return null;
    }

    /**
     * Callback hook with an empty body; calls have no effect on this frame.
     */
    @Override
    public final void setBold(boolean z) {
    }

    @Override
    public final void onSelected(ResultCallback rcb) {
    }

    @Override
    public final void onResult(String string, Object o) {
    }

}
