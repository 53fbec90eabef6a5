package app.breeding.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JList;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.BeforeClass;
import org.junit.Test;

import Control.TestApp;
import Control.data.InsertUpdateQuery;
import Tools.util.NumberFormats;
import app.animal.AnimalRecords;
import app.animal.PedigreeCalculator;
import app.animal2.Animal;
import app.animal2.CashEntry;
import app.animal2.Mating;

/**
 * Breeder jobs on the TestApp database (product 14), through the program's own model and panels:
 * stock (an animal saved with its parents, pedigree read back), mating (inbreeding coefficient of
 * relatives' matings), cash book (balance) and the cash book statistics.
 */
public class BreedingJobsTest {

    private static Animal grandsire;
    private static Animal sire;
    private static Animal dam;
    private static Animal child;

    @BeforeClass
    public static void setUp() throws Exception {
        TestApp.database(14);
        // the species chosen in the start dialog (AnimalTypeDialog)
        AnimalRecords.loadSpecies("Hund");
        // half siblings: sire and dam share the father grandsire
        grandsire = animal("Alf", 1, 0, 0);
        Animal otherMother1 = animal("Berta", 2, 0, 0);
        Animal otherMother2 = animal("Cora", 2, 0, 0);
        // Parents are saved first because children refer to them by itemId; 0 stands for no
        // parent.
        sire = animal("Dino", 1, grandsire.itemId, otherMother1.itemId);
        dam = animal("Emma", 2, grandsire.itemId, otherMother2.itemId);
        child = animal("Fips", 1, sire.itemId, dam.itemId);
    }

    private static Animal animal(String name, int sex, int fatherId, int motherId) {
        Animal a = new Animal();
        a.name = name;
        // category holds the sex here: 1 for the fathers, 2 for the mothers.
        a.category = sex;
        a.fatherId = fatherId;
        a.motherId = motherId;
        AnimalRecords.saveAnimal(a);
        // saveAnimal sets itemId; a positive value means the animal was stored.
        assertTrue(name + " saved", a.itemId > 0);
        return a;
    }

    /** Bestand/Abstammung: the saved animal comes back with its parents, the pedigree panel shows three generations. */
    @Test
    public void animalWithParentsAndItsPedigree() throws Exception {
        Animal loaded = AnimalRecords.findById(child.itemId);
        assertEquals("Fips", loaded.name);
        assertEquals("Hund", AnimalRecords.species);
        assertEquals("Dino", loaded.getFather().name);
        assertEquals("Emma", loaded.getMother().name);
        // The grandsire has two offspring, the sire and the dam.
        assertEquals(2, AnimalRecords.listOffspring(grandsire).size());

        PedigreePanel panel = new PedigreePanel();
        // the edit dialog hands the animal to its tab panels (TabPanel.setData)
        Field data = Tools.dialogs2.TabPanel.class.getDeclaredField("data");
        data.setAccessible(true);
        data.set(panel, loaded);
        panel.loadData();
        // The panel is never shown, so its children get a size and layout here before refresh.
        for (Component c : panel.getComponents()) {
            c.setSize(1000, 640);
            if (c instanceof Container) {
                ((Container) c).doLayout();
            }
        }
        panel.refresh();
        Set<String> names = new HashSet<String>();
        collectNames(panel, names);
        // Alf is the father of both parents; the set holds him once, so six names cover all three
        // generations.
        assertEquals(new HashSet<String>(java.util.Arrays.asList("Fips", "Dino", "Emma", "Alf", "Berta", "Cora")), names);

        // A deleted animal is no longer found: findById gives null.
        AnimalRecords.deleteById(child.itemId);
        assertEquals(null, AnimalRecords.findById(child.itemId));
    }

    /** Elterntier "Aus Bestand wählen" (also "Neue Paarung"): the chooser lists the stock's animals of the parent's sex. */
    @Test
    public void parentChosenFromStock() throws Exception {
        TierSearchPanel chooser = new TierSearchPanel(false, false, false);
        chooser.setParentSelection(true);
        chooser.setSex(1);
        JList list = findList(chooser);
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            names.add(((Animal) list.getModel().getElementAt(i)).name);
        }
        assertTrue(names.containsAll(java.util.Arrays.asList("Alf", "Dino")));
        assertFalse(names.contains("Emma"));
        for (int i = 0; i < list.getModel().getSize(); i++) {
            // Selecting the sire's row is what makes getPickResult return its id.
            if (((Animal) list.getModel().getElementAt(i)).itemId == sire.itemId) {
                list.setSelectedIndex(i);
            }
        }
        assertEquals(sire.itemId, chooser.getPickResult());
    }

    /**
     * Depth-first search of the component tree; returns the first JList found, or null if there is
     * none.
     */
    private static JList findList(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JList) {
                return (JList) k;
            }
            if (k instanceof Container && findList((Container) k) != null) {
                return findList((Container) k);
            }
        }
        return null;
    }

    /**
     * Takes the names from the info panes that hold an animal and does not look inside them; empty
     * panes are skipped.
     */
    private static void collectNames(Container c, Set<String> names) {
        for (Component k : c.getComponents()) {
            if (k instanceof AnimalInfoPane && ((AnimalInfoPane) k).getAnimal() != null) {
                names.add(((AnimalInfoPane) k).getAnimal().name);
            } else if (k instanceof Container) {
                collectNames((Container) k, names);
            }
        }
    }

    /** Nachkommen (Baum): with "2 Generationen" chosen the tree shows the children and grandchildren, no further. */
    @Test
    public void offspringTreeShowsTheChosenGenerations() throws Exception {
        // Four generations in a single male line, with no mothers.
        Animal root = animal("Ur", 1, 0, 0);
        Animal son = animal("Sohn", 1, root.itemId, 0);
        Animal grandson = animal("Enkel", 1, son.itemId, 0);
        animal("Urenkel", 1, grandson.itemId, 0);

        OffspringTreePanel panel = new OffspringTreePanel();
        Field data = Tools.dialogs2.TabPanel.class.getDeclaredField("data");
        data.setAccessible(true);
        data.set(panel, AnimalRecords.findById(root.itemId));
        Field combo = OffspringTreePanel.class.getDeclaredField("generationCombo");
        combo.setAccessible(true);
        // choosing the depth reloads the tree
        ((javax.swing.JComboBox) combo.get(panel)).setSelectedIndex(0);
        Set<String> names = new HashSet<String>();
        // Breadth-first over every node, the root included; each node's user object is an Animal.
        java.util.Enumeration nodes = ((javax.swing.tree.DefaultMutableTreeNode) panel.animalTree.getModel().getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            names.add(((Animal) ((javax.swing.tree.DefaultMutableTreeNode) nodes.nextElement()).getUserObject()).name);
        }
        // The root and two generations below it; Urenkel, the third, is left out.
        assertEquals(new HashSet<String>(java.util.Arrays.asList("Ur", "Sohn", "Enkel")), names);
    }

    /** Tragzeit: after a change of species the gestation days of that species are read, not those of the one before. */
    @Test
    public void gestationDaysFollowTheLoadedSpecies() throws Exception {
        try {
            // Gestation days are kept per species: setting 335 for Pferd must not overwrite the 63
            // of Hund.
            AnimalRecords.setGestationDays(63);
            AnimalRecords.loadSpecies("Pferd");
            AnimalRecords.setGestationDays(335);
            AnimalRecords.loadSpecies("Hund");
            assertEquals(63, AnimalRecords.getGestationDays());
        } finally {
            // Back to Hund in any case, the species the other tests expect.
            AnimalRecords.loadSpecies("Hund");
        }
    }

    /** Paarung: half siblings give IK 0.125 (Wright), unrelated animals 0, full siblings out of half siblings 0.3125. */
    @Test
    public void inbreedingOfMatingsOfRelatives() throws Exception {
        // Half siblings share only the grandsire, on the path sire, grandsire, dam: 0.5^3 = 0.125.
        assertEquals(0.125, ik(sire.itemId, dam.itemId), 1e-9);
        // Saved without parents, so there is no common ancestor and the coefficient is 0.
        assertEquals(0.0, ik(grandsire.itemId, animal("Gina", 2, 0, 0).itemId), 1e-9);
        Animal brother = animal("Hugo", 1, sire.itemId, dam.itemId);
        Animal sister = animal("Ida", 2, sire.itemId, dam.itemId);
        // full siblings whose parents are half siblings: 2 * 0.5^3 (parents) + 2 * 0.5^5 (grandsire) = 0.3125
        assertEquals(0.3125, ik(brother.itemId, sister.itemId), 1e-9);

        // the saved child of the half siblings has the same coefficient
        PedigreeCalculator saved = new PedigreeCalculator();
        // Hugo is a child of the half siblings, so the saved animal must give the same 0.125 as
        // ik(sire, dam).
        saved.calculate(AnimalRecords.findById(brother.itemId));
        assertEquals(0.125, saved.getIk(), 1e-9);

        // the mating module lists the mating with the offspring's coefficient
        Mating m = new Mating();
        m.maleId = sire.itemId;
        m.femaleId = dam.itemId;
        m.mateDate = Calendar.getInstance();
        m.clutch = "A";
        assertTrue(m.save() > 0);
        MatingSearchFrame frame = new MatingSearchFrame();
        frame.refreshContent();
        Field f = MatingSearchFrame.class.getDeclaredField("matingTable");
        f.setAccessible(true);
        JTable table = (JTable) f.get(frame);
        // Exactly one row, for the one mating saved here.
        assertEquals(1, table.getModel().getRowCount());
        // Column 6 shows the coefficient 0.125 as 12.5 %, formatted with two decimals.
        assertEquals(NumberFormats.formatPercent(Double.valueOf(12.5), 2), table.getModel().getValueAt(0, 6));
    }

    /**
     * An unsaved offspring with only the parent ids gives the coefficient of a planned mating
     * without storing a child.
     */
    private static double ik(int fatherId, int motherId) {
        Animal offspring = new Animal();
        offspring.fatherId = fatherId;
        offspring.motherId = motherId;
        PedigreeCalculator calc = new PedigreeCalculator();
        calc.calculate(offspring);
        return calc.getIk();
    }

    /** Kassenbuch: bookings of an animal give income, expenses and the balance; Statistik sums them per category. */
    @Test
    public void cashBookBalanceAndStatistics() throws Exception {
        InsertUpdateQuery cat = new InsertUpdateQuery(0, "TIER_COMBOS");
        cat.put("COMBONAME", "Finanzkategorie");
        cat.put("VAL", "Futter");
        // The id returned here is used as categoryId of the expense bookings.
        int feed = cat.getId();
        // Income is positive and expenses negative; category 0 is shown as "keine Kategorie".
        book(sire.itemId, 250.0, 0);
        book(sire.itemId, -40.5, feed);
        book(sire.itemId, -9.5, feed);
        // 250.0 - 40.5 - 9.5 = 200.0; expenses are reported as a positive 50.0.
        assertEquals(200.0, CashEntry.totalAmount(sire.itemId), 1e-9);
        assertEquals(250.0, CashEntry.totalIncome(sire.itemId), 1e-9);
        assertEquals(50.0, CashEntry.totalExpenses(sire.itemId), 1e-9);
        // An animal without bookings gives 0.0.
        assertEquals(0.0, CashEntry.totalAmount(dam.itemId), 1e-9);

        // Yesterday to tomorrow, so that the bookings dated now fall inside the range.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -1);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, 1);
        // -1 picks the expenses; their sum per category comes back positive.
        HashMap expenses = CashEntry.sumByCategory(from, to, -1);
        assertEquals(50.0, (Double) expenses.get("Futter"), 1e-9);
        CategoryDataset data = CashEntry.buildChartDataset(from, to);
        // The chart data keeps the sign: expenses show as -50.0 in the row "Ausgaben".
        assertEquals(-50.0, data.getValue("Ausgaben", "Futter").doubleValue(), 1e-9);
        assertEquals(250.0, data.getValue("Einnahmen", "keine Kategorie").doubleValue(), 1e-9);

        StatisticsPanel stats = new StatisticsPanel();
        stats.showRevenueChart(from, to);
        ChartPanel chart = findChart(stats);
        assertNotNull("chart shown", chart);
        // Two rows: "Einnahmen" and "Ausgaben".
        assertEquals(2, chart.getChart().getCategoryPlot().getDataset().getRowCount());
    }

    private static void book(int animalId, double amount, int categoryId) {
        CashEntry e = new CashEntry(animalId);
        e.date = Calendar.getInstance();
        e.amount = amount;
        e.categoryId = categoryId;
        e.save();
        assertTrue(e.id > 0);
        assertEquals(amount, CashEntry.findById(e.id).amount, 1e-9);
    }

    /**
     * Depth-first search of the component tree; returns the first ChartPanel found, or null if
     * there is none.
     */
    private static ChartPanel findChart(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof ChartPanel) {
                return (ChartPanel) k;
            }
            if (k instanceof Container) {
                ChartPanel p = findChart((Container) k);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Zucht-Assistent: the search form's query and the search worker list the living active partners of the other sex, with the offspring's IK. */
    @Test
    public void breedingAssistantProposesPartners() throws Exception {
        // A dead and an inactive female are added; neither may be proposed.
        Animal dead = animal("Gina", 2, 0, 0);
        dead.deathDate = Calendar.getInstance();
        AnimalRecords.saveAnimal(dead);
        Animal inactive = animal("Hanna", 2, 0, 0);
        inactive.active = false;
        AnimalRecords.saveAnimal(inactive);

        BreedingAssistantDialog assistant = new BreedingAssistantDialog();
        FilterSettingsPanel form = new FilterSettingsPanel();
        form.sourceAnimal = AnimalRecords.findById(sire.itemId);
        String query = form.buildQuery();
        Set<String> names = new HashSet<String>();
        for (Object o : AnimalRecords.queryAnimals(query)) {
            names.add(((Animal) o).name);
        }
        // The sire is male, so only living active females are expected: Berta, Cora and Emma.
        assertEquals(new HashSet<String>(java.util.Arrays.asList("Berta", "Cora", "Emma")), names);

        // as the start button does: the worker fills the dialog's table and its id list
        app.animal.AnimalFlight.showMatches(form.getSourceAnimal(), query, true, assistant, assistant.resultTable);
        assertEquals(3, assistant.resultTable.getModel().getRowCount());
        // resultIds follows the table rows, so an id's index in it is that animal's row.
        int row = assistant.resultIds.indexOf(dam.itemId);
        assertTrue(row >= 0);
        // half siblings: the offspring's IK is 12.5 %
        assertEquals(12.5, (Double) assistant.resultTable.getModel().getValueAt(row, 3), 0.001);
    }
}
