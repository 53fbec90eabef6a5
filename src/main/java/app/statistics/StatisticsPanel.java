/*
 * Module frame that gathers chart pages into a single tab container. The constructor only creates
 * the empty container and sets the frame to be disposed on close. initContent adds pages according
 * to the active runtime modules and then rebuilds the container. Refreshing and write access have
 * no effect here.
 */
package app.statistics;

import Control.Main;

import Tools.tabs.TabContainer;

import app.club.chart.MembershipChartPanel;
import app.report.collection.chart.BirthYearChart;
import app.report.collection.chart.CityChart;
import app.report.collection.chart.CountryChart;
import app.report.collection.chart.RegionChart;
import app.report.collection.chart.SalutationChart;
import app.sales.chart.ArticleChart;
import app.sales.chart.CategoryChart;
import app.sales.chart.CustomerChart;
import app.sales.chart.GroupChart;
import app.sales.chart.RevenueChart;
import app.ui.ModuleFrame;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;

/**
 * Main panel containing all statistics
 */
public class StatisticsPanel extends ModuleFrame {
    
    private TabContainer tabContainer;
    
    /**
     * Creates new form StatisticsPanel
     */
    public StatisticsPanel() {
        this.tabContainer = new TabContainer();
        // Closing disposes of the frame instead of just hiding it.
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        
        getContentPane().add(tabContainer, BorderLayout.CENTER);
        
        pack();
    }

    @Override
    protected final void initContent() {
        // The membership chart appears only with the ScoutAdmin module, and the five sales charts
        // only with Faktura; the five address-based charts below are always added.
        if (Main.getRuntimeMode().hasModule("ScoutAdmin")) {
            tabContainer.addPage(new MembershipChartPanel());
        }
        if (Main.getRuntimeMode().hasModule("Faktura")) {
            tabContainer.addPage(new RevenueChart());
            tabContainer.addPage(new ArticleChart());
            tabContainer.addPage(new CategoryChart());
            tabContainer.addPage(new CustomerChart());
            tabContainer.addPage(new GroupChart());
        }
        tabContainer.addPage(new SalutationChart());
        tabContainer.addPage(new CountryChart());
        tabContainer.addPage(new RegionChart());
        tabContainer.addPage(new CityChart());
        tabContainer.addPage(new BirthYearChart());
        
        
        // Called once, after every page has been added.
        tabContainer.rebuild();
    }
    
    @Override
    protected final void refreshContent() {
    }
    
    @Override
    protected final void setWriteAccess(boolean enabled) {
        // no impact
    }
    
    @Override
    protected final String getFrameTitle() {
        return "Statistik";
    }
}
