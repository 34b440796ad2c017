/*
 * Covers value projects and their indicator descriptions, the total-price project search and loan
 * rates. The shipped data is awaited before each test. The price search takes no arguments and
 * reads its filter from the TagHolder obtained from ModelFacade. LoanRateReader looks up
 * commercial rates by term and discount label, and provident-fund rates by term.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.LoanRateBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ValueProjectBrief;
import com.selnebex.xiangzhu.model.bean.ValueProjectDescription;
import com.selnebex.xiangzhu.model.contract.TagHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueProjectReaderTest {
    @Before
    public void loadData() throws Exception {
        ShippedData.await();
    }

    @Test
    public void valueProjectsAndTheirIndicators() {
        ValueProjectReader reader = ValueProjectReader.GetInstance();
        // POSITION_ALL returns all four value projects; POSITION_NORTH returns a subset led by
        // 天回山居.
        ArrayList<ValueProjectBrief> all = reader.GetValueProjectList(ValueProjectReader.POSITION_ALL);
        assertEquals(4, all.size());
        ValueProjectBrief first = all.get(0);
        assertEquals("东站时代", first.Name);
        assertEquals("[单价低, 送车位]", first.Tags.toString());
        // Price is a display string with spaces around the dash.
        assertEquals("88 - 112万", first.Price);
        assertEquals("天回山居", reader.GetValueProjectList(ValueProjectReader.POSITION_NORTH).get(0).Name);

        // The description is looked up by the id of the first list entry; its three indicators are
        // typed, and the last is the unfavourable one.
        ValueProjectDescription description = reader.GetValueProjectDescription(first.Id);
        assertEquals(3, description.Indicators.size());
        assertEquals("交通", description.Indicators.get(0).Type);
        assertEquals("地铁2号线东客站步行5分钟", description.Indicators.get(0).Description);
        assertEquals("不利因素", description.Indicators.get(2).Type);
    }

    @Test
    public void projectsUnderAChosenTotalPrice() {
        TagHolder holder = ModelFacade.getPriceSource();
        // Choosing the first station option in the price holder is what restricts SearchProjects
        // below.
        holder.setStations(Collections.singleton(holder.getStationList().get(0)));
        ArrayList<ProjectBrief> cheap = IPriceSearchImpl.getInstance().SearchProjects();
        assertEquals(4, cheap.size());
        // The first result carries its own price range and the 低总价 label.
        assertEquals("驷马桥新城", cheap.get(0).Name);
        assertEquals("47 - 73万", cheap.get(0).Price);
        assertEquals("[低总价]", cheap.get(0).Labels.toString());
    }

    @Test
    public void loanRatesByTermAndDiscountLabel() {
        LoanRateReader rates = LoanRateReader.getInstance();
        // The discount label is passed as text; the result holds both the rate as a fraction and a
        // description showing it as a percentage, with 0.0441 shown as 4.41%.
        LoanRateBean discounted = rates.GetCommercialLoanRates(20, "9折");
        assertEquals(0.0441, discounted.Rate, 1e-9);
        assertEquals("9折(4.41%)", discounted.Description);
        assertEquals("基准利率(4.35%)", rates.GetCommercialLoanRates(1, "基准利率").Description);
        // The provident-fund rate changes between terms of 5 and 6 years, from 0.0275 to 0.0325.
        assertEquals(0.0275, rates.GetHouseFundLoanRate(5), 1e-9);
        assertEquals(0.0325, rates.GetHouseFundLoanRate(6), 1e-9);
    }
}
