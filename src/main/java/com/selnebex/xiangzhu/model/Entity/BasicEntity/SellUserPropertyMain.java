/*
 * Mirrors the property-detail answer as parsed JSON. BaseBean supplies the status and error, and
 * data holds the node objects that the screen's sections read. There are no setters, so values
 * arrive only through parsing. Every leaf is text, so counts, prices and flags must be converted
 * by whoever reads them.
 */
package com.selnebex.xiangzhu.model.Entity.BasicEntity;

import com.selnebex.xiangzhu.model.bean.BaseBean;

import java.util.List;

/**
 * A followed property: node1 handover (days left, the user's dong, its date), node2 average price
 * and its change, node3 the construction steps and the current one, node5 dynamics, node6 the
 * progress page, node7 encyclopedia entries.
 */
public class SellUserPropertyMain extends BaseBean {
    /**
     * Null if the answer carried no data, so callers check it before reaching any node.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private Node1Entity node1;
        private Node2Entity node2;
        private Node3Entity node3;
        /**
         * The two lists keep the server's order and are null, not empty, when the answer leaves
         * them out.
         */
        private List<Node5Entity> node5;
        /**
         * Unlike the other nodes, node6 is a bare String rather than an object.
         */
        private String node6;
        private List<Node7Entity> node7;

        public Node1Entity getNode1() {
            return node1;
        }

        public Node2Entity getNode2() {
            return node2;
        }

        public Node3Entity getNode3() {
            return node3;
        }

        public List<Node5Entity> getNode5() {
            return node5;
        }

        public String getNode6() {
            return node6;
        }

        public List<Node7Entity> getNode7() {
            return node7;
        }

        public static class Node1Entity {
            private String time;
            /**
             * Read with the class summary, time holds the days left and data holds the dong's
             * date, both as text.
             */
            private String dong;
            private String data;

            public String getTime() {
                return time;
            }

            public String getDong() {
                return dong;
            }

            public String getData() {
                return data;
            }
        }

        public static class Node2Entity {
            private String price;
            /**
             * upFlag gives the direction of the average price's change and point gives its size,
             * both as unparsed text.
             */
            private String upFlag;
            private String point;

            public String getPrice() {
                return price;
            }

            public String getUpFlag() {
                return upFlag;
            }

            public String getPoint() {
                return point;
            }
        }

        public static class Node3Entity {
            private List<ListEntity> list;
            /**
             * curProgress tells which of the list's steps is current, and each step pairs a name
             * with its description.
             */
            private String curProgress;

            public List<ListEntity> getList() {
                return list;
            }

            public String getCurProgress() {
                return curProgress;
            }

            public static class ListEntity {
                private String name;
                private String description;

                public String getName() {
                    return name;
                }

                public String getDescription() {
                    return description;
                }
            }
        }

        public static class Node5Entity {
            private String title;
            private String summary;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getLink() {
                return link;
            }
        }

        public static class Node7Entity {
            private String title;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
